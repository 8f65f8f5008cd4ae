/*
 * Reads a required String extra from the activity's intent on each invoke. The key must be present
 * or check throws IllegalStateException; the when then matches String::class and returns the
 * result of getStringExtra.
 */
package com.m360.android.search.ui.detail

import android.app.Activity
import android.os.Parcelable

import java.io.Serializable

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import kotlin.reflect.typeOf

@Suppress("UNCHECKED_CAST")
private class RequiredStringExtra(
    private val activity: Activity,
    private val key: String,
) : Function0<String> {
    override fun invoke(): String {
        // hasExtra is also true for a key stored with a null value, so passing this check does not
        // guarantee a non-null result.
        check(activity.intent.hasExtra(key)) { "Extra $key is required" }

        // Generic extra lookup specialised for the String type.
        return when (String::class) {
            Boolean::class -> activity.intent.getBooleanExtra(key, false)
            Int::class -> activity.intent.getIntExtra(key, Int.MIN_VALUE)
            Long::class -> activity.intent.getLongExtra(key, Long.MIN_VALUE)
            Float::class -> activity.intent.getFloatExtra(key, Float.NaN)
            Double::class -> activity.intent.getDoubleExtra(key, Double.NaN)
            // getStringExtra returns null when the key holds a non-String value, such as an Int 5,
            // and the final cast to a non-null String then throws instead of returning.
            String::class -> activity.intent.getStringExtra(key)
            else -> when {
                Parcelable::class.java.isAssignableFrom(String::class.java) -> activity.intent.getParcelableExtra<Parcelable>(key)
                Serializable::class.java.isAssignableFrom(String::class.java) -> activity.intent.getSerializableExtra(key)
                else -> try {
                    Json.Default.decodeFromString(
                        Json.Default.serializersModule.serializer(typeOf<String>()),
                        activity.intent.getStringExtra(key)!!,
                    )
                } catch (exception: IllegalArgumentException) {
                    throw IllegalArgumentException(
                        "Extra $key of class ${String::class} is not supported",
                        exception,
                    )
                }
            }
        } as String
    }
}
