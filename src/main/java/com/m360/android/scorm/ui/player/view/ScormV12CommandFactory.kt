/*
 * Builds the JavaScript strings the SCORM 1.2 player runs: loading a resource into the content
 * frame and suspending; the three navigation commands throw UnsupportedOperationException.
 */
package com.m360.android.scorm.ui.player.view

import kotlinx.serialization.json.JsonPrimitive

class ScormV12CommandFactory : ScormCommandFactory {
    /**
     * JsonPrimitive renders the resource as a quoted, escaped JSON string literal, so quotes in
     * the path stay inside the assignment.
     */
    override fun load(resource: String) = "s360.getFrameByName(\"scormContent\").location = ${JsonPrimitive(resource)};"
    override fun suspend() = "s360.RTS._suspend(); s360.runtime.returnControlToLTS();"
    override fun navigateTo(activityid: String) = throw UnsupportedOperationException()
    override fun navigateBack() = throw UnsupportedOperationException()
    override fun navigateForward() = throw UnsupportedOperationException()
}
