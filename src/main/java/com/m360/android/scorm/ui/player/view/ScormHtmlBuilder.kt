/*
 * Turns an attempt id and SCORM attempt into player HTML, or null.
 */
package com.m360.android.scorm.ui.player.view

import com.m360.mobile.scorm.core.entity.ScormAttempt

interface ScormHtmlBuilder {
    fun build(attemptId: String, scormAttempt: ScormAttempt): String?
}
