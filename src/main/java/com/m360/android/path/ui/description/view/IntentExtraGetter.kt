/*
 * Fetches a required intent extra from the activity and returns it as a String. The type dispatch
 * is fixed on String's class, so the getStringExtra arm is the one taken, while the other arms
 * read boxed primitives, parcelables, serializables or JSON.
 */
package com.m360.android.path.ui.description.view

import android.app.Activity
import android.os.Parcelable

import java.io.Serializable

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import kotlin.reflect.typeOf

// Reads a required intent extra as a String.
private class IntentExtraGetter(private val activity: Activity,
                                private val extra: String) : Function0<Any?> {
    override fun invoke(): Any? {
        // check throws IllegalStateException with this message when the key is absent, so every
        // branch below can assume the key exists.
        check(activity.intent.hasExtra(extra)) {
            "Extra $extra is required"
        }
        // The primitive arms pass defaults such as Int.MIN_VALUE or NaN, which only come back if
        // the stored value cannot be read as that type.
        return when (String::class.java as Class<*>) {
            java.lang.Boolean::class.java -> activity.intent.getBooleanExtra(extra, false) as String
            java.lang.Integer::class.java -> activity.intent.getIntExtra(extra, Int.MIN_VALUE) as String
            java.lang.Long::class.java -> activity.intent.getLongExtra(extra, Long.MIN_VALUE) as String
            java.lang.Float::class.java -> activity.intent.getFloatExtra(extra, Float.NaN) as String
            java.lang.Double::class.java -> activity.intent.getDoubleExtra(extra, Double.NaN) as String
            // A key holding a non-String value, or a null String, makes getStringExtra return
            // null, and the cast to non-null String then throws.
            String::class.java -> activity.intent.getStringExtra(extra) as String
            else -> {
                if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
                    @Suppress("DEPRECATION")
                    activity.intent.getParcelableExtra<Parcelable>(extra) as String
                } else if (Serializable::class.java.isAssignableFrom(String::class.java)) {
                    @Suppress("DEPRECATION")
                    activity.intent.getSerializableExtra(extra) as String
                } else {
                    // Decoding errors from Json extend IllegalArgumentException, so they are
                    // rethrown with the extra's name and class. A null from the !! is not caught
                    // here.
                    try {
                        activity.intent.getStringExtra(extra)!!.let {
                            Json.decodeFromString(
                                Json.serializersModule.serializer(typeOf<String>()), it
                            )
                        }
                    } catch (e: IllegalArgumentException) {
                        throw IllegalArgumentException(
                            "Extra $extra of class ${String::class} is not supported",
                            e
                        )
                    }
                }
            }
        }
    }
}
