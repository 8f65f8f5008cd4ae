/*
 * Copies the payload's completed, assigned and not-actionable sessions into the entity unchanged.
 */
package com.m360.mobile.workspace.data.api

import com.m360.mobile.util.Timestamp
import com.m360.mobile.workspace.core.entity.SessionWorkspace

/**
 * The payload carries no user, so the caller supplies userId; its free sessions are the open
 * access ones, and it lists no wait list.
 */
fun ApiSessionWorkspace.toEntity(userId: String): SessionWorkspace {
    // syncedAt is the time of mapping, not a time read from the payload.
    return SessionWorkspace(
        userId = userId,
        completed = completed,
        assigned = assigned,
        notActionable = notActionable,
        waitList = emptySet(),
        openAccess = free,
        syncedAt = Timestamp.now(),
    )
}
