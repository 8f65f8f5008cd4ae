package com.m360.mobile.workspace.core.entity

import com.m360.mobile.util.Timestamp

/**
 * Read-model of the user's Session workspace.
 *
 * Each set bucket holds **session ids** — `completed`, `assigned`,
 * `notActionable`, `waitList`, `openAccess`.
 */
public data class SessionWorkspace(
    val userId: String,
    val completed: Set<String>,
    val assigned: Set<String>,
    val notActionable: Set<String>,
    val waitList: Set<String>,
    val openAccess: Set<String>,
    val syncedAt: Timestamp,
) {
    /**
     * The union of the five buckets in a single set.
     */
    public val allIds: Set<String> = completed + assigned + notActionable + waitList + openAccess
}
