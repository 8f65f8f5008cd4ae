/*
 * Reads activity.intent afresh on every invoke, so nothing is cached and a later setIntent changes
 * what the next call returns. The class is private, so only code in this file can build one.
 */
package com.m360.android.search.ui.detail

import android.app.Activity
import android.os.Parcelable

import java.io.Serializable

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import kotlin.reflect.typeOf

/**
 * Same contract as RequiredStringExtra: a missing key throws IllegalStateException, otherwise the
 * string extra is returned.
 */
@Suppress("UNCHECKED_CAST")
private class RequiredTitleExtra(
    private val activity: Activity,
    private val key: String,
) : Function0<String> {
    override fun invoke(): String {
        // The check runs before any lookup, so a missing key named title fails with "Extra title
        // is required". hasExtra is also true for a key stored with a null value, so such a key
        // passes here and fails only at the final cast.
        check(activity.intent.hasExtra(key)) { "Extra $key is required" }

        // Generic extra lookup specialised for the String type.
        return when (String::class) {
            Boolean::class -> activity.intent.getBooleanExtra(key, false)
            Int::class -> activity.intent.getIntExtra(key, Int.MIN_VALUE)
            Long::class -> activity.intent.getLongExtra(key, Long.MIN_VALUE)
            Float::class -> activity.intent.getFloatExtra(key, Float.NaN)
            Double::class -> activity.intent.getDoubleExtra(key, Double.NaN)
            // The when subject is fixed to String::class, so only this branch runs; a non-String
            // value stored under the key makes getStringExtra return null and the cast fail.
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
