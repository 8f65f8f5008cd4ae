/*
 * Bundles an attempt context with an optional attempt id and optional path details, either of
 * which may be null.
 */
package com.m360.mobile.attempt.core.entity

import com.m360.mobile.id.Id

data class CourseContext(
    val attemptContext: AttemptContext,
    val attemptId: Id<IAttempt>?,
    val pathContext: PathContext?
) {

    /**
     * Path settings; attemptsLimit is nullable while every other field is required.
     */
    data class PathContext(
        val pathId: String,
        val linear: Boolean,
        val sessionId: String,
        val mandatoryReplay: Boolean,
        val attemptsLimit: Int?
    )

}
