/*
 * Maps shared-mode contents and courses between domain and database forms, converting Timestamp
 * values to and from milliseconds.
 */
package com.m360.mobile.database.offline

import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.sharedmode.core.entity.SharedModeCourse
import com.m360.mobile.util.Timestamp

/**
 * visibleCourses keeps the order of visibleCourseIds and drops any id without a stored course.
 * Example: ids a and b with only a stored give one course.
 */
internal fun DbSharedModeContents.toModel(courses: Map<String, DbSharedModeCourse>): SharedModeContent {
    return SharedModeContent(
        companyId = companyId,
        visibleGroupIds = visibleGroupIds,
        visibleUserIds = visibleUserIds,
        visibleCourses = visibleCourseIds.mapNotNull { courses[it]?.toModel() },
        allCourseIds = allCourseIds,
        syncedAt = Timestamp(syncedAt),
    )
}

/**
 * A null offlinedAt stays null instead of becoming a Timestamp.
 */
private fun DbSharedModeCourse.toModel() = SharedModeCourse(
    id = id,
    offlinedAt = offlinedAt?.let(::Timestamp),
    catalogGroups = groupIds,
)

/**
 * Both program session id columns are always written empty. Only course ids are kept here, because
 * the course details go to DbSharedModeCourse rows.
 */
internal fun SharedModeContent.toDbModel() = DbSharedModeContents(
    companyId = companyId,
    visibleUserIds = visibleUserIds,
    visibleGroupIds = visibleGroupIds,
    visibleProgramSessionIds = emptyList(),
    visibleCourseIds = visibleCourses.map(SharedModeCourse::id),
    allProgramSessionIds = emptyList(),
    allCourseIds = allCourseIds,
    syncedAt = syncedAt.milliseconds,
)

internal fun SharedModeCourse.toDbModel(companyId: String) = DbSharedModeCourse(
    companyId = companyId,
    id = id,
    groupIds = catalogGroups,
    offlinedAt = offlinedAt?.milliseconds,
)
