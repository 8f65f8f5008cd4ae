/*
 * Holds one learner's tracking record for a path, with the step tracking ids and requirement ids
 * kept as string lists.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.ColumnAdapter

data class DbPathTracking(
    val pathId: String,
    val sessionId: String?,
    val learnerId: String,
    val status: String,
    val isEnrolled: Boolean,
    val isSelfEnrolled: Boolean,
    val progress: Long,
    val certificationUid: Long?,
    val syncedAt: Long,
    val stepTrackingIds: List<String>,
    val requirementsIds: List<String>,
) {
    /**
     * Supplies the column adapters that turn each id list into one stored string and back.
     */
    class Adapter(
        val stepTrackingIdsAdapter: ColumnAdapter<List<String>, String>,
        val requirementsIdsAdapter: ColumnAdapter<List<String>, String>,
    )
}
