/*
 * Models one shared-mode course of a company; groupIds is stored as one text column through
 * Adapter, and offlinedAt may be null.
 */
package com.m360.mobile.database.offline

import app.cash.sqldelight.ColumnAdapter

data class DbSharedModeCourse(
    val companyId: String,
    val id: String,
    val groupIds: List<String>,
    val offlinedAt: Long?,
) {
    class Adapter(
        val groupIdsAdapter: ColumnAdapter<List<String>, String>,
    )
}
