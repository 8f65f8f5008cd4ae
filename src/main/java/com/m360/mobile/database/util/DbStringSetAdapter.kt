/*
 * Stores a set of strings in one text column as a JSON array, so strings that contain commas
 * survive the round trip.
 */
package com.m360.mobile.database.util

import app.cash.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DbStringSetAdapter : ColumnAdapter<Set<String>, String> {
    override fun decode(databaseValue: String): Set<String> {
        return Json.decodeFromString(databaseValue)
    }

    override fun encode(value: Set<String>): String {
        return Json.encodeToString(value)
    }
}
