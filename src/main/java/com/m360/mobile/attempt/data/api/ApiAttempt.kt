package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from the payload; _id, modifiedAt, contextKey, options and
 * slcMediaId have none, so decoding fails without them (slcMediaId may be null but must be
 * present).
 */
@Serializable
internal data class ApiAttempt(
    val _id: String,
    val modifiedAt: String,
    val author: String = "",
    val contextKey: ApiAttemptContext,
    val options: ApiAttemptOptions,
    val course: String = "",
    val subsetElements: List<ElementSummary> = emptyList(),
    val slcMediaId: String?,
    val progress: Int? = null,
    val globalTime: Long? = null,
    val lastPlayedElement: String? = null,
    val responses: List<Response> = emptyList(),
    val result: Result? = null,
    val lang: String = "",
    val completedAt: String? = null,
    val scorm: Map<String, String>? = null,
    val rusticiEngine: RusticiEngine? = null,
    val trainingName: String? = null,
) {
    /**
     * Constant names are lowercase so they match the serialized values exactly.
     */
    enum class Result {
        retry, failed, wait, success
    }

}
