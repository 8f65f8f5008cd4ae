package com.m360.mobile.database.workspace

import com.m360.mobile.util.Timestamp
import com.m360.mobile.workspace.core.entity.SessionWorkspace

/**
 * The stored row as the workspace entity; syncedAt keeps the milliseconds that store writes.
 */
internal fun DbSessionWorkspace.toEntity() = SessionWorkspace(
    userId = userId,
    completed = completed,
    assigned = assigned,
    notActionable = notActionable,
    waitList = waitList,
    openAccess = openAccess,
    syncedAt = Timestamp(syncedAt),
)

/**
 * This set with the element added when isIn, or removed when not.
 */
internal fun Set<String>.updatedWithElement(element: String, isIn: Boolean): Set<String> =
    if (isIn) this + element else this - element
