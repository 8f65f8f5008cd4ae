/*
 * Builds JavaScript statements as strings that drive the page's s360 object. They cover loading a
 * resource into the frame named scormContent and the navigation requests suspendAll, choice,
 * previous and continue. Nothing is run here.
 */
package com.m360.android.scorm.ui.player.view

import kotlinx.serialization.json.JsonPrimitive

internal class ScormV2004CommandFactory : ScormCommandFactory {
    override fun load(resource: String): String {
        return "s360.getFrameByName(\"scormContent\").location = ${jsString(resource)};"
    }

    override fun suspend(): String {
        return "s360.handleNavReq(\"suspendAll\");"
    }

    override fun navigateTo(activityid: String): String {
        return "s360.handleNavReq(\"choice\", ${jsString(activityid)});"
    }

    override fun navigateBack(): String {
        return "s360.handleNavReq(\"previous\");"
    }

    override fun navigateForward(): String {
        return "s360.handleNavReq(\"continue\");"
    }

    /**
     * JSON-encodes the value so that quotes and backslashes stay inside the literal. For example,
     * a"b becomes "a\"b".
     */
    private fun jsString(value: String): String = JsonPrimitive(value).toString()
}
