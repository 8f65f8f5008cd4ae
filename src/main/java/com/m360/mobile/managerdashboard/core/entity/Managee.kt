/*
 * One managed learner's row. Score and completion rate are nullable, endsIn and status default to
 * null, and hasTrainings defaults to true.
 */
package com.m360.mobile.managerdashboard.core.entity

import kotlin.time.Duration

data class Managee(
    val id: String,
    val name: String,
    val score: Int?,
    val completionRate: Int?,
    val endsIn: Duration? = null,
    val status: PathTrainingStats.DetailedStatus.Type? = null,
    val hasTrainings: Boolean = true,
)
