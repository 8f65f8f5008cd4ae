package com.m360.android.util.realm

import io.realm.DynamicRealmObject

/**
 * Reads a field that may not exist in this schema version, giving null where the read throws
 * IllegalArgumentException instead of failing the migration.
 */
private fun DynamicRealmObject.getStringOrNull(fieldName: String): String? =
    try {
        getString(fieldName)
    } catch (e: IllegalArgumentException) {
        null
    }
