package com.m360.mobile.sharedmode.core.entity

import com.m360.mobile.util.Timestamp

data class SharedModeContent(
    val companyId: String,
    val visibleGroupIds: List<String>,
    val visibleUserIds: List<String>,
    val visibleCourses: List<SharedModeCourse>,
    val allCourseIds: List<String>,
    val syncedAt: Timestamp,
    val visibleProgramSessions: List<SharedModeProgramSession> = emptyList(),
) {
    companion object {
        /**
         * Fallback value; syncedAt is taken once when the companion initialises, not on each use.
         */
        val Empty = SharedModeContent("Empty", emptyList(), emptyList(), emptyList(), emptyList(), Timestamp.now())
    }
}
