/*
 * Maps a stored row to the domain entity, wrapping raw ID strings into ID sets and milliseconds
 * into a Timestamp.
 */
package com.m360.mobile.database.workspace

import com.m360.mobile.util.Timestamp
import com.m360.mobile.id.toIdSet
import com.m360.mobile.workspace.core.entity.PathWorkspace

internal fun DbPathWorkspace.toEntity() = PathWorkspace(
    userId = userId,
    assigned = assigned.toIdSet(),
    openAccess = openAccess.toIdSet(),
    syncedAt = Timestamp(syncedAt),
)
