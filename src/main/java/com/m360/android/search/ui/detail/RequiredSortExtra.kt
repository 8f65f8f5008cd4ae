/*
 * Reads a required Sort extra from the activity's intent every time it is invoked. Sort's class
 * decides the path: a Parcelable or Serializable class is read with the matching getter, and any
 * other class is decoded as JSON from the string stored under key.
 */
package com.m360.android.search.ui.detail

import android.app.Activity
import android.os.Parcelable

import com.m360.mobile.search.core.model.Sort

import java.io.Serializable

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import kotlin.reflect.typeOf

@Suppress("UNCHECKED_CAST")
private class RequiredSortExtra(
    private val activity: Activity,
    private val key: String,
) : Function0<Sort> {
    override fun invoke(): Sort {
        // This runs before any read, so an absent key fails here with a clear message instead of
        // reaching the final cast with null.
        check(activity.intent.hasExtra(key)) { "Extra $key is required" }

        // Generic extra lookup specialised for the Sort type.
        return when (Sort::class) {
            Boolean::class -> activity.intent.getBooleanExtra(key, false)
            Int::class -> activity.intent.getIntExtra(key, Int.MIN_VALUE)
            Long::class -> activity.intent.getLongExtra(key, Long.MIN_VALUE)
            Float::class -> activity.intent.getFloatExtra(key, Float.NaN)
            Double::class -> activity.intent.getDoubleExtra(key, Double.NaN)
            String::class -> activity.intent.getStringExtra(key)
            else -> when {
                // Parcelable is tested before Serializable, so a class that implements both is
                // read with getParcelableExtra.
                Parcelable::class.java.isAssignableFrom(Sort::class.java) -> activity.intent.getParcelableExtra<Parcelable>(key)
                Serializable::class.java.isAssignableFrom(Sort::class.java) -> activity.intent.getSerializableExtra(key)
                else -> try {
                    Json.Default.decodeFromString(
                        Json.Default.serializersModule.serializer(typeOf<Sort>()),
                        activity.intent.getStringExtra(key)!!,
                    )
                } catch (exception: IllegalArgumentException) {
                    // The message names the key and Sort's class, and the decoding error is kept
                    // as the cause for debugging.
                    throw IllegalArgumentException(
                        "Extra $key of class ${Sort::class} is not supported",
                        exception,
                    )
                }
            }
        } as Sort
    }
}
