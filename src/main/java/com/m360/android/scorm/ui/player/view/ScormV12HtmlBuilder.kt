/*
 * Assembles the SCORM 1.2 player page by loading the iframe.html asset and filling its
 * placeholders, in order, with the runtime script, user, CAM data, first CAM child, activities,
 * attempt id and completion flag.
 */
package com.m360.android.scorm.ui.player.view

import android.content.Context
import com.m360.android.scorm.core.entity.Cam
import com.m360.android.scorm.core.entity.ScormUser
import com.m360.android.util.loadAssetAsString
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.data.ScormJson
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement

class ScormV12HtmlBuilder(private val context: Context) : ScormHtmlBuilder {

    private val json = ScormJson.default

    /**
     * A null cam becomes "{}" for the item data and JSON null for the first-child value; a cam
     * whose children are [a, b] yields a.
     */
    override fun build(attemptId: String, scormAttempt: ScormAttempt): String {
        val jsContent = buildJavascript() ?: ""
        val formattedAttemptId = jsString(attemptId)
        val scormUser = escapeScriptEnd(json.encodeToString(ScormUser(scormAttempt.userId, scormAttempt.userName)))
        val itemData = escapeScriptEnd(scormAttempt.cam ?: "{}")
        val singleItemAccessor: JsonElement? = scormAttempt.cam?.let {
            json.decodeFromString<Cam>(it)?.children?.firstOrNull()
        }
        val obj = escapeScriptEnd(json.encodeToString(singleItemAccessor))
        val json = escapeScriptEnd(scormAttempt.activities ?: "{}")
        // The page receives the literal true or null, never false.
        val isCompleted = if (scormAttempt.isCompleted) "true" else "null"

        return buildHtml(
            listOf(
                jsContent,
                scormUser,
                itemData,
                obj,
                json,
                formattedAttemptId,
                isCompleted,
            ),
        )
    }

    /**
     * The list order must match the placeholder order in the asset, since each value replaces the
     * first placeholder still left; the forced non-null assumes the asset loads.
     */
    private fun buildHtml(variablesToSet: List<String>): String {
        var jsContentHtml = context.loadAssetAsString("v12/iframe.html")!!
        variablesToSet.forEach { jsContentHtml = jsContentHtml.replaceFirst("%@", it) }
        return jsContentHtml
    }

    /**
     * Returns null when the script asset cannot be loaded, which build turns into an empty string;
     * otherwise the script gets a javascript: prefix and an appended s360_nickname declaration.
     */
    private fun buildJavascript(): String? {
        val jsContent = context.loadAssetAsString("v12/scorm12.min.js") ?: return null

        val fakeImplementition =
            """var s360_nickname = "fake name to avoid unsupported return type error";"""

        return "javascript:$jsContent$fakeImplementition"
    }
}
