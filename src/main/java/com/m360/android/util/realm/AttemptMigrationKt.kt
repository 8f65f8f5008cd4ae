/*
 * Nullable readers for DynamicRealmObject fields. Each helper returns null when the field is null
 * and otherwise uses the matching typed getter.
 */
package com.m360.android.util.realm

import io.realm.DynamicRealmObject
import java.util.Date

/**
 * isNull is checked first, so the typed getter is only reached for fields that hold a value.
 */
internal fun DynamicRealmObject.getStringOrNull(fieldName: String): String? {
    return if (isNull(fieldName)) null else getString(fieldName)
}

internal fun DynamicRealmObject.getDateOrNull(fieldName: String): Date? {
    return if (isNull(fieldName)) null else getDate(fieldName)
}

internal fun DynamicRealmObject.getIntOrNull(fieldName: String): Int? {
    return if (isNull(fieldName)) null else getInt(fieldName)
}

internal fun DynamicRealmObject.getLongOrNull(fieldName: String): Long? {
    return if (isNull(fieldName)) null else getLong(fieldName)
}

internal fun DynamicRealmObject.getDoubleOrNull(fieldName: String): Double? {
    return if (isNull(fieldName)) null else getDouble(fieldName)
}

internal fun DynamicRealmObject.getBooleanOrNull(fieldName: String): Boolean? {
    return if (isNull(fieldName)) null else getBoolean(fieldName)
}
