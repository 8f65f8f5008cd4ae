/*
 * Holds a user's history row: a set of assigned ids, sets of started and completed string pairs,
 * and a sync timestamp.
 */
package com.m360.mobile.database.workspace

import app.cash.sqldelight.ColumnAdapter

data class DbHistory(
    val userId: String,
    val assigned: Set<String>,
    val started: Set<Pair<String, String>>,
    val completed: Set<Pair<String, String>>,
    val syncedAt: Long
) {

    /**
     * Holds the column adapters that convert the three set-valued fields to and from text; userId
     * and syncedAt need none.
     */
    class Adapter(
        val assignedAdapter: ColumnAdapter<Set<String>, String>,
        val startedAdapter: ColumnAdapter<Set<Pair<String, String>>, String>,
        val completedAdapter: ColumnAdapter<Set<Pair<String, String>>, String>,
    )
}
