/*
 * Reads an optional Int extra from the activity's intent each time it is invoked, and returns null
 * when the key is absent. The read path is chosen by a when over a fixed class, so for Int the
 * getIntExtra branch is the one taken.
 */
package com.m360.android.search.ui.detail

import android.app.Activity
import android.os.Parcelable

import java.io.Serializable

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import kotlin.reflect.typeOf

@Suppress("UNCHECKED_CAST")
private class OptionalIntExtra(
    private val activity: Activity,
    private val key: String,
) : Function0<Int?> {
    override fun invoke(): Int? {
        // The activity's intent is read on every call, so an intent replaced through setIntent is
        // seen on the next invoke.
        return if (activity.intent.hasExtra(key)) {
            // Generic extra lookup specialised for the nullable Int type.
            when (Int::class) {
                Boolean::class -> activity.intent.getBooleanExtra(key, false)
                // hasExtra has already passed, so Int.MIN_VALUE comes back only if the value
                // stored under key is not an int; for example, a stored String "5" yields
                // -2147483648 rather than 5.
                Int::class -> activity.intent.getIntExtra(key, Int.MIN_VALUE)
                Long::class -> activity.intent.getLongExtra(key, Long.MIN_VALUE)
                Float::class -> activity.intent.getFloatExtra(key, Float.NaN)
                Double::class -> activity.intent.getDoubleExtra(key, Double.NaN)
                String::class -> activity.intent.getStringExtra(key)
                else -> when {
                    Parcelable::class.java.isAssignableFrom(Int::class.java) -> activity.intent.getParcelableExtra<Parcelable>(key)
                    Serializable::class.java.isAssignableFrom(Int::class.java) -> activity.intent.getSerializableExtra(key)
                    else -> try {
                        Json.Default.decodeFromString(
                            Json.Default.serializersModule.serializer(typeOf<Int?>()),
                            activity.intent.getStringExtra(key)!!,
                        )
                    } catch (exception: IllegalArgumentException) {
                        throw IllegalArgumentException(
                            "Extra $key of class ${Int::class} is not supported",
                            exception,
                        )
                    }
                }
            } as Int?
        } else {
            null
        }
    }
}
