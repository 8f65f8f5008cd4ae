/*
 * Reads an Activity's intent extras by reified type, routing primitives, String, Parcelable and
 * Serializable to their Intent getters and decoding any other type from a JSON string extra.
 */
package com.m360.android.search.ui.detail

import android.app.Activity
import android.os.Parcelable
import java.io.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

// Reads an intent extra by its type; types without a dedicated getter are decoded from a JSON string extra.
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal inline fun <reified T> Activity.extraValue(name: String): T = with(intent) {
    when {
        T::class.java == Boolean::class.javaObjectType -> getBooleanExtra(name, false) as T
        // An absent numeric extra comes back as a sentinel (Int.MIN_VALUE, Long.MIN_VALUE or NaN)
        // and an absent Boolean as false, never null, so callers needing presence must call
        // hasExtra first.
        T::class.java == Int::class.javaObjectType -> getIntExtra(name, Int.MIN_VALUE) as T
        T::class.java == Long::class.javaObjectType -> getLongExtra(name, Long.MIN_VALUE) as T
        T::class.java == Float::class.javaObjectType -> getFloatExtra(name, Float.NaN) as T
        T::class.java == Double::class.javaObjectType -> getDoubleExtra(name, Double.NaN) as T
        T::class.java == String::class.java -> getStringExtra(name) as T
        // Parcelable is tested before Serializable, so a type implementing both is read as
        // Parcelable.
        Parcelable::class.java.isAssignableFrom(T::class.java) -> getParcelableExtra<Parcelable>(name) as T
        Serializable::class.java.isAssignableFrom(T::class.java) -> getSerializableExtra(name) as T
        else -> try {
            // A missing string extra throws NullPointerException here, which the catch below does
            // not rewrap.
            val stringExtra = getStringExtra(name)!!
            val json = Json
            json.decodeFromString(json.serializersModule.serializer<T>(), stringExtra)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Extra $name of class ${T::class} is not supported", e)
        }
    }
}
