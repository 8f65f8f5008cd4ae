/*
 * Reads required extras from an Activity's intent, choosing the Intent getter by the reified type
 * and falling back to JSON via kotlinx.serialization, which is the form putSerializableExtra
 * writes.
 */
package com.m360.android.util.extensions

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Runs on first access only, with no locking; a missing key fails the check with
 * IllegalStateException instead of yielding a default.
 */
inline fun <reified T> Activity.extra(extra: String): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    check(intent.hasExtra(extra)) { "Extra $extra is required" }
    getExtra(extra)
}

/**
 * Called directly, a missing key yields defaults such as Int.MIN_VALUE, NaN or null.
 */
inline fun <reified T> Activity.getExtra(extra: String): T = when (T::class) {
    Boolean::class -> intent.getBooleanExtra(extra, false) as T
    Int::class -> intent.getIntExtra(extra, Int.MIN_VALUE) as T
    Long::class -> intent.getLongExtra(extra, Long.MIN_VALUE) as T
    Float::class -> intent.getFloatExtra(extra, Float.NaN) as T
    Double::class -> intent.getDoubleExtra(extra, Double.NaN) as T
    String::class -> intent.getStringExtra(extra) as T
    else -> when {
        Parcelable::class.java.isAssignableFrom(T::class.java) -> {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(extra) as T
        }

        Serializable::class.java.isAssignableFrom(T::class.java) -> {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(extra) as T
        }

        else -> try {
            // A missing string throws NullPointerException here, which the catch below does not
            // wrap.
            val json = intent.getStringExtra(extra)!!
            Json.decodeFromString(Json.serializersModule.serializer<T>(), json)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Extra $extra of class ${T::class} is not supported", e)
        }
    }
}

inline fun <reified T> Intent.putSerializableExtra(extra: String, value: T): Intent =
    putExtra(extra, Json.encodeToString(Json.serializersModule.serializer<T>(), value))
