package com.m360.android.scorm.ui.player.view

import android.content.Context

import com.m360.android.scorm.core.entity.ScormUser
import com.m360.android.util.loadAssetAsString
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.data.ScormJson

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonPrimitive

/**
 * HTML builder for SCORM 2004 format SCORM.
 *
 * @property context The context to retrieve assets.
 */
internal class ScormV2004HtmlBuilder(private val context: Context) : ScormHtmlBuilder {
    override fun build(attemptId: String, scormAttempt: ScormAttempt): String {
        // Encoded as a quoted JavaScript string; a missing script asset leaves the frame source
        // empty.
        val javascriptResourceId = jsString(attemptId)
        val frameSrc = buildJavascript() ?: ""
        // An absent last activity becomes the JavaScript literal null rather than a quoted string.
        val lastActivityId = if (scormAttempt.lastActivityId == null) {
            "null"
        } else {
            jsString(scormAttempt.lastActivityId)
        }
        val user = ScormUser(
            _id = scormAttempt.userId,
            name = scormAttempt.userName
        )
        // Raw JSON is inserted into a script block, so "</" is escaped to keep "</script>" from
        // closing it early.
        val userJson = escapeScriptEnd(ScormJson.default.encodeToString(user))
        // Missing values default to an empty JSON object.
        val cam = escapeScriptEnd(scormAttempt.cam ?: "{}")
        val activities = escapeScriptEnd(scormAttempt.activities ?: "{}")
        val sharedData = escapeScriptEnd(scormAttempt.sharedData ?: "{}")
        val sharedObjectives = escapeScriptEnd(scormAttempt.sharedObjectives ?: "{}")
        return buildHtml(
            listOf(
                frameSrc,
                javascriptResourceId,
                activities,
                cam,
                userJson,
                sharedData,
                sharedObjectives,
                lastActivityId
            )
        )
    }

    /**
     * Build the HTML using SCORM 2004 iframe template and variables.
     *
     * The template is loaded from the `v2004/iframe.html` asset and each `%@` placeholder is
     * replaced in order by the given variables.
     */
    private fun buildHtml(variablesToSet: List<String>): String {
        // Placeholders are replaced left to right, so the list order in build must match their
        // order in the template.
        var html = context.loadAssetAsString("v2004/iframe.html")!!
        // replaceFirst also reads "$" and "\" in each value as group references and escapes.
        variablesToSet.forEach { html = html.replaceFirst("%@", it) }
        return html
    }

    /**
     * Build javascript from provided scorm api js and append a fake `var s360_nickname`.
     */
    private fun buildJavascript(): String? {
        val scormApi = context.loadAssetAsString("v2004/scorm2004.min.js")
        return if (scormApi != null) {
            // The appended declaration defines s360_nickname after the API script has run.
            scormApi + "var s360_nickname = \"fake name to avoid unsupported return type error\";"
        } else {
            null
        }
    }
}

internal fun jsString(value: String): String =
    escapeScriptEnd(JsonPrimitive(value).toString())

/**
 * For example "a</script>" becomes "a<\/script>", which JavaScript still reads as the same
 * string.
 */
internal fun escapeScriptEnd(value: String): String = value.replace("</", "<\\/")
