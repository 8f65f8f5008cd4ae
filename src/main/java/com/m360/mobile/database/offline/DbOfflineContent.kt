/*
 * Models one offline content row whose two string lists are each stored in a single text column
 * through Adapter.
 */
package com.m360.mobile.database.offline

import app.cash.sqldelight.ColumnAdapter

data class DbOfflineContent(
    val id: String,
    val type: String,
    val dependencies: List<String>,
    val downloadedBy: List<String>,
) {
    class Adapter(
        val dependenciesAdapter: ColumnAdapter<List<String>, String>,
        val downloadedByAdapter: ColumnAdapter<List<String>, String>,
    )
}
