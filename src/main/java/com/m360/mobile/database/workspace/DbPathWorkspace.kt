/*
 * Row of the path workspace table; its Adapter holds the codecs that turn each string set into one
 * stored text column.
 */
package com.m360.mobile.database.workspace

import app.cash.sqldelight.ColumnAdapter

data class DbPathWorkspace(
    val userId: String,
    val assigned: Set<String>,
    val openAccess: Set<String>,
    val syncedAt: Long,
) {
    class Adapter(
        val assignedAdapter: ColumnAdapter<Set<String>, String>,
        val openAccessAdapter: ColumnAdapter<Set<String>, String>,
    )
}
