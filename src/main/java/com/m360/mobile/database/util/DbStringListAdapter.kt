/*
 * Stores a list of strings in one text column as a JSON array, keeping order and duplicates. For
 * example, [a, a] is stored as ["a","a"], and decoding expects that array form.
 */
package com.m360.mobile.database.util

import app.cash.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DbStringListAdapter : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String): List<String> {
        return Json.decodeFromString(databaseValue)
    }

    override fun encode(value: List<String>): String {
        return Json.encodeToString(value)
    }
}
