/*
 * Stores a pair of strings in one text column as JSON with the default Json instance, and parses
 * that text back.
 */
package com.m360.mobile.database.util

import app.cash.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DbStringPairAdapter : ColumnAdapter<Pair<String, String>, String> {
    override fun decode(databaseValue: String): Pair<String, String> {
        // The built-in Pair serializer in kotlinx.serialization reads and writes an object with
        // "first" and "second" keys, such as {"first":"a","second":"b"}.
        return Json.decodeFromString<Pair<String, String>>(databaseValue)
    }

    override fun encode(value: Pair<String, String>): String {
        return Json.encodeToString(value)
    }
}
