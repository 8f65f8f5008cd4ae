/*
 * Snapshot of the users, groups, sessions and courses visible to one company, stamped with its
 * sync time.
 */
package com.m360.android.core.offline.core.entity

import org.joda.time.DateTime

data class SharedModeContents(
    val companyId: String,
    val visibleUserIds: List<String>,
    val visibleGroups: List<SharedModeGroup>,
    val visibleSessions: List<SharedModeSession>,
    val visibleCourses: List<SharedModeCourse>,
    var allSessionIds: List<String>,
    var allCourseIds: List<String>,
    val syncedAt: DateTime,
)
