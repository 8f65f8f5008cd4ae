/*
 * Implements ScormServer with start and stop that do nothing.
 */
package com.m360.android.scorm.data.resource

import com.m360.android.scorm.core.boundary.ScormServer

internal class NoOpScormServer: ScormServer {
    override fun start() {}
    override fun stop() {}
}
