package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

/**
 * Course context that binds a context key to attempt identifiers:
 * - [contextKey]: the attempt context key,
 * - [freeAttempt]: id of the free attempt,
 * - [attempt]: id of an attempt,
 * - [pathContext]: set when the context concerns a path.
 */
@Serializable
internal data class ApiCourseContext(
    val contextKey: ApiAttemptContext,
    /** Id of the free attempt, if one exists. */
    val freeAttempt: String? = null,
    /** Id of an attempt, if one exists. */
    val attempt: String? = null,
    /** Set when the context concerns a path. */
    val pathContext: PathContext? = null,
) {
    /**
     * Nested path settings; only pathId, linear, sessionId and mandatoryReplay are required when
     * deserializing, while attemptsLimit defaults to null when absent, which the code treats as no
     * limit being sent.
     */
    @Serializable
    internal data class PathContext(
        val pathId: String,
        val linear: Boolean,
        val sessionId: String,
        val mandatoryReplay: Boolean,
        /** Optional limit on the number of attempts. */
        val attemptsLimit: Int? = null,
    )
}
