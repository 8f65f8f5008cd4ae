/*
 * Holds a user's assigned paths, started and completed trainings, and the time they were synced.
 */
package com.m360.mobile.workspace.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.util.Timestamp

data class History(
    val userId: String,
    val assigned: Set<Id<IPath>>,
    val started: Set<TrainingId>,
    val completed: Set<TrainingId>,
    val syncedAt: Timestamp
) {
    companion object {
        /**
         * Has no entries and stamps syncedAt with the current time, so each call gives a different
         * timestamp.
         */
        fun empty(userId: String) = History(
            userId = userId,
            assigned = emptySet(),
            started = emptySet(),
            completed = emptySet(),
            syncedAt = Timestamp.now()
        )
    }
}
