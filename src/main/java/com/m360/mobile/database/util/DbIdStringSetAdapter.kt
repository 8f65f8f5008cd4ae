/*
 * Stores a set of strings in one text column as a comma-joined list, and splits that text back
 * into a set.
 */
package com.m360.mobile.database.util

import app.cash.sqldelight.ColumnAdapter

@Deprecated("Unsafe for user input strings due to the use of comma separator")
class DbIdStringSetAdapter : ColumnAdapter<Set<String>, String> {
    override fun decode(databaseValue: String): Set<String> {
        return buildList {
            databaseValue.split(",").forEach {
                // Splitting "" gives one empty piece, so skipping empty pieces makes an empty
                // column decode to an empty set.
                if (it.isEmpty()) return@forEach
                add(it)
            }
        }.toSet()
    }

    override fun encode(value: Set<String>): String {
        return value.joinToString(",")
    }
}
