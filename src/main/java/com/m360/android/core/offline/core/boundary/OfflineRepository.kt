package com.m360.android.core.offline.core.boundary

import com.m360.android.core.offline.core.entity.OfflineContent

interface OfflineRepository {

    fun storeOfflineContent(content: OfflineContent)
    /**
     * A success holding null means no content is stored for this id.
     */
    fun getOfflineContent(id: String): Result<OfflineContent?>
    fun removeOfflineContent(id: String): Result<Unit>

    /**
     * Cleans up by course id, not by content id.
     */
    fun removeUnfinishedOfflineAttempts(courseId: String): Result<Unit>

    /** Returns true if there is at least one content offline depending on this one. */
    fun isDependency(id: String): Boolean
}
