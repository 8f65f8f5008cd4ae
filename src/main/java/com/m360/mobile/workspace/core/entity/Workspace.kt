/*
 * Holds a user's assigned paths and started trainings with a sync time, like History but without
 * completed trainings.
 */
package com.m360.mobile.workspace.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.util.Timestamp

data class Workspace(
    val userId: String,
    val assigned: Set<Id<IPath>>,
    val started: Set<TrainingId>,
    val syncedAt: Timestamp
) {
    companion object {
        /**
         * Because syncedAt is set to now, two empty workspaces for one user made at different
         * times are not equal as data classes.
         */
        fun empty(userId: String) = Workspace(
            userId = userId,
            assigned = emptySet(),
            started = emptySet(),
            syncedAt = Timestamp.now()
        )
    }
}
