/*
 * Turns an ApiPathWorkspace into a PathWorkspace for the given user, passing each string set
 * through toIdSet.
 */
@file:JvmName("ApiPathWorkspaceKt")

package com.m360.mobile.workspace.data.api

import com.m360.mobile.util.Timestamp
import com.m360.mobile.id.toIdSet
import com.m360.mobile.workspace.core.entity.PathWorkspace

fun ApiPathWorkspace.toEntity(userId: String): PathWorkspace {
    return PathWorkspace(
        userId = userId,
        assigned = assignedPaths.toIdSet(),
        openAccess = openAccessPaths.toIdSet(),
        syncedAt = Timestamp.now(),
    )
}
