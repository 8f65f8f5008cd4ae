/*
 * Models one user's workspace row, where the nested Adapter supplies the codecs that store each
 * set as a single text column.
 */
package com.m360.mobile.database.workspace

import app.cash.sqldelight.ColumnAdapter

data class DbWorkspace(
    val userId: String,
    val assigned: Set<String>,
    val started: Set<Pair<String, String>>,
    val syncedAt: Long
) {
    class Adapter( val assignedAdapter: ColumnAdapter<Set<String>, String>,val startedAdapter: ColumnAdapter<Set<@JvmSuppressWildcards Pair<String, String>>, String>)
}
