/*
 * Holds one stored row of attempt options as an immutable value; remainingAttempts is its only
 * nullable field.
 */
package com.m360.mobile.database.attempt

data class DbAttemptOptions(
    val id: String,
    val syncedAt: Long,
    val remainingAttempts: Long?,
    val showCorrection: String,
    val showForum: String,
    val blockPrematureExit: Boolean,
    val answerOpenQuestions: Boolean,
    val minTime: Long,
    val maxTime: Long,
    val minScore: Double,
    val canStartCourse: Boolean
)
