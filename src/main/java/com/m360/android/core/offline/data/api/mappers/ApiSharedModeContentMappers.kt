/*
 * Converts shared-mode API responses into core entities, mapping groups, sessions and courses one
 * element at a time and keeping list order. Only the contents mapping adds data: the caller's
 * company id, the training id lists and a creation time.
 */
package com.m360.android.core.offline.data.api.mappers

import com.m360.android.core.offline.core.entity.SharedModeContents
import com.m360.android.core.offline.core.entity.SharedModeCourse
import com.m360.android.core.offline.core.entity.SharedModeGroup
import com.m360.android.core.offline.core.entity.SharedModeSession
import com.m360.android.core.offline.data.api.entity.ApiSharedModeContents
import com.m360.android.core.offline.data.api.entity.ApiSharedModeCourse
import com.m360.android.core.offline.data.api.entity.ApiSharedModeGroup
import com.m360.android.core.offline.data.api.entity.ApiSharedModeIds
import com.m360.android.core.offline.data.api.entity.ApiSharedModeSession
import org.joda.time.DateTime

/**
 * userIds passes through unchanged, while the session and course id lists come from trainingIds
 * rather than from the mapped sessions and courses, so the two need not match.
 */
fun ApiSharedModeContents.toEntity(companyId: String, trainingIds: ApiSharedModeIds): SharedModeContents =
    SharedModeContents(
        companyId,
        userIds,
        groups.map { it.toEntity() },
        sessions.map { it.toEntity() },
        courses.map { it.toEntity() },
        trainingIds.sessionIds,
        trainingIds.courseIds,
        DateTime.now()
    )

fun ApiSharedModeCourse.toEntity(): SharedModeCourse =
    SharedModeCourse(id, offlinedAt, groups)

fun ApiSharedModeSession.toEntity(): SharedModeSession =
    SharedModeSession(id, users, offlinedAt, groups)

fun ApiSharedModeGroup.toEntity(): SharedModeGroup =
    SharedModeGroup(id, sys)
