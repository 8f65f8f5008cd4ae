/*
 * Maps the network shared-mode payload to the domain entity, flattening groups to their ids and
 * keeping the full course id list alongside the visible courses. It stamps the current time as the
 * sync moment.
 */
@file:JvmName("CachedSharedModeRepositoryKt")

package com.m360.mobile.sharedmode.data

import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.sharedmode.core.entity.SharedModeCourse
import com.m360.mobile.sharedmode.data.api.ApiSharedModeContent
import com.m360.mobile.sharedmode.data.api.ApiSharedModeCourse
import com.m360.mobile.sharedmode.data.api.ApiSharedModeIds
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

internal fun ApiSharedModeContent.toEntity(companyId: String, trainingIds: ApiSharedModeIds) = SharedModeContent(
    companyId = companyId,
    visibleGroupIds = groups.map { group -> group._id },
    visibleUserIds = userIds,
    visibleCourses = courses.map { course -> course.toEntity() },
    allCourseIds = trainingIds.courseIds,
    syncedAt = Timestamp.now()
)


private fun ApiSharedModeCourse.toEntity() = SharedModeCourse(
    _id,
    offlinedAt?.let { date -> Timestamp.fromIso8601String(date) },
    groups
)
