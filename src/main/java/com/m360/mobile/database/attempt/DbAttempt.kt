/*
 * Holds one stored attempt row as an immutable value, with nullable fields for optional columns.
 * The nested Adapter gives SQLDelight the column adapters it needs to keep the set and list fields
 * in single text columns.
 */
package com.m360.mobile.database.attempt

import app.cash.sqldelight.ColumnAdapter

data class DbAttempt(
    val id: String,
    val createdAt: Long,
    val authorId: String,
    val courseId: String,
    val sessionId: String?,
    val courseElementIds: Set<String>,
    val progress: Long,
    val lastPlayedElementId: String?,
    val onlineGlobalTime: Long?,
    val offlineTimelogs: List<String>,
    val result: String?,
    val isFinished: Boolean,
    val isUploaded: Boolean,
    val syncedAt: Long,
    val language: String?,
    val trainingName: String?,
    val pathSessionId: String?,
    val data_: String?,
    val rusticiRegistrationId: String?,
    val isLegacyScorm: Boolean,
    val completedAt: Long?,
    val nextUploadDate: Long?,
    val standardLearningContentMediaId: String?
) {
    /**
     * Each adapter converts between a collection field and the one String value stored in its
     * column, in both directions.
     */
    class Adapter(
        val courseElementIdsAdapter: ColumnAdapter<Set<String>, String>,
        val offlineTimelogsAdapter: ColumnAdapter<List<String>, String>,
    )
}
