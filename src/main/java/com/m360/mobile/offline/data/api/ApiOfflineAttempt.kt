/*
 * Describes the serializable payload of an offline attempt: author, course, answers, time log and
 * optional SCORM state. The secondary constructor defaults lang, score and the three JSON fields
 * to null and scorm to false. It turns each JSON string into a JsonObject via toJsonElement before
 * delegating to the primary constructor.
 */
package com.m360.mobile.offline.data.api

import com.m360.mobile.attempt.data.api.ApiAttemptContext
import com.m360.mobile.attempt.data.api.ApiAttemptOptions
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

@Serializable
internal data class ApiOfflineAttempt(
    val author: String,
    val course: String,
    val contextKey: ApiAttemptContext,
    val options: ApiAttemptOptions,
    val responses: List<ApiOfflineAnswer>,
    val timelog: List<ApiOfflineTimeLog>,
    val subsetElements: List<ApiOfflineCourseElement>?,
    val lang: String?,
    val scorm: Boolean,
    val score: Int?,
    val sharedData: JsonObject?,
    val sharedObjectives: JsonObject?,
    val activities: JsonObject?
) {
    // Builds the attempt from raw JSON strings for the shared data, objectives and activities.
    constructor(
        author: String,
        course: String,
        contextKey: ApiAttemptContext,
        options: ApiAttemptOptions,
        responses: List<ApiOfflineAnswer>,
        timelog: List<ApiOfflineTimeLog>,
        subsetElements: List<ApiOfflineCourseElement>?,
        lang: String? = null,
        scorm: Boolean = false,
        score: Int? = null,
        sharedData: String? = null,
        sharedObjectives: String? = null,
        activities: String? = null
    ) : this(
        author = author,
        course = course,
        contextKey = contextKey,
        options = options,
        responses = responses,
        timelog = timelog,
        subsetElements = subsetElements,
        lang = lang,
        scorm = scorm,
        score = score,
        sharedData = sharedData?.toJsonElement(),
        sharedObjectives = sharedObjectives?.toJsonElement(),
        activities = activities?.toJsonElement()
    )
}

/**
 * The literal strings "null" and "nil" are treated like a missing value and give null rather than
 * a parse error; any other text must parse to a JSON object, otherwise parsing throws, e.g. "[1]"
 * is an array and jsonObject rejects it.
 */
private fun String?.toJsonElement(): JsonObject? {
    val text = if (this in setOf("null", "nil")) null else this
    return text?.let { Json.parseToJsonElement(it).jsonObject }
}
