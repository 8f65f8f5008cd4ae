/*
 * Holds a user's session workspace row: five sets of string ids, each stored in its own text
 * column, plus a sync timestamp.
 */
package com.m360.mobile.database.workspace

import app.cash.sqldelight.ColumnAdapter

data class DbSessionWorkspace(
    val userId: String,
    val assigned: Set<String>,
    val openAccess: Set<String>,
    val completed: Set<String>,
    val notActionable: Set<String>,
    val waitList: Set<String>,
    val syncedAt: Long
) {

    /**
     * Holds one adapter for each set-valued column. All five share the type
     * ColumnAdapter<Set<String>, String>, so DbStringSetAdapter or DbIdStringSetAdapter fits any
     * slot.
     */
    class Adapter(
        val assignedAdapter: ColumnAdapter<Set<String>, String>,
        val openAccessAdapter: ColumnAdapter<Set<String>, String>,
        val completedAdapter: ColumnAdapter<Set<String>, String>,
        val notActionableAdapter: ColumnAdapter<Set<String>, String>,
        val waitListAdapter: ColumnAdapter<Set<String>, String>,
    )
}
