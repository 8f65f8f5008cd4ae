/*
 * Stores a set of string pairs in one text column as comma-separated "first|second" entries, and
 * splits that text back into a set.
 */
package com.m360.mobile.database.util

import app.cash.sqldelight.ColumnAdapter

@Deprecated("Unsafe for user input strings due to the use of comma separator")
class DbIdStringPairSetAdapter : ColumnAdapter<Set<Pair<String, String>>, String> {
    override fun decode(databaseValue: String): Set<Pair<String, String>> {
        // An empty set encodes to an empty string, so an empty column decodes back to an empty
        // set.
        if (databaseValue.isEmpty()) {
            return emptySet()
        }
        return databaseValue.split(",").map {
            val split = it.split("|")
            // Example: "a|b,c|d" decodes to {(a, b), (c, d)}, and repeated entries collapse into
            // one in the set.
            split[0] to split[1]
        }.toSet()
    }

    override fun encode(value: Set<Pair<String, String>>): String {
        return value.joinToString(",") { "${it.first}|${it.second}" }
    }
}
