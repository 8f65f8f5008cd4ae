/*
 * Plain database record of one learner's tracking state for one step of a path, with an optional
 * session id.
 */
package com.m360.mobile.database.path

/**
 * Unlike the step record, minScore is non-null here, while score may be null.
 */
data class DbPathStepTracking(
    val pathId: String,
    val sessionId: String?,
    val learnerId: String,
    val stepId: String,
    val stepType: String,
    val status: String,
    val progress: Long,
    val score: Double?,
    val accessibility: String,
    val accessibilityAvailableDate: Long?,
    val isOptional: Boolean,
    val minScore: Double,
    val remainingAttempts: Long?,
    val result: String?,
    val startDate: Long?,
)
