/*
 * Holds a user's course and program statistics as two separate lists.
 */
package com.m360.android.core.stats.core.entity

data class UserStats(
    val courses: List<UserStatsCourse>,
    val programs: List<UserStatsProgram>
)
