package com.m360.mobile.workspace.core.entity

import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp

/**
 * Read-model of the user's Path workspace.
 *
 * `assigned` : ids of paths the user is assigned to.
 * `openAccess` : ids of open-access paths.
 */
public data class PathWorkspace(
    val userId: String,
    val assigned: Set<Id<Path>>,
    val openAccess: Set<Id<Path>>,
    val syncedAt: Timestamp,
) {
    public companion object {
        /**
         * Both sets start empty and syncedAt is the current time, so the empty workspace counts as
         * freshly synced.
         */
        public fun empty(userId: String): PathWorkspace =
            PathWorkspace(
                userId = userId,
                assigned = emptySet(),
                openAccess = emptySet(),
                syncedAt = Timestamp.now(),
            )
    }
}
