/*
 * Holds one stored path record as an immutable data class, with a nested Adapter that supplies the
 * conversion needed for the list-valued stepIds field.
 */
package com.m360.mobile.database.path

import app.cash.sqldelight.ColumnAdapter

data class DbPath(
    val id: String,
    val companyId: String,
    val authorId: String,
    val libraryImage: String?,
    val durationValue: Double?,
    val durationUnit: String?,
    val certificateOutlineId: String?,
    val defaultLang: String,
    val sourceLang: String,
    val syncedAt: Long,
    val stepIds: List<String>,
    val mandatoryReplay: Boolean,
    val isLinear: Boolean,
) {
    /**
     * Wraps the SQLDelight ColumnAdapter that encodes stepIds into one String column value and
     * decodes it back into a list.
     */
    class Adapter(
        val stepIdsAdapter: ColumnAdapter<List<String>, String>
    )
}
