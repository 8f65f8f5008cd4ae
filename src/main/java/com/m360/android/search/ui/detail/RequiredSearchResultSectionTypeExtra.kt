/*
 * Reads a required SearchResultSectionType extra from the activity's intent on each invoke, and
 * throws IllegalStateException when the key is missing. The read path depends on the type: a
 * Parcelable or Serializable class is read directly, and any other class is decoded as JSON from a
 * string extra.
 */
package com.m360.android.search.ui.detail

import android.app.Activity
import android.os.Parcelable

import com.m360.mobile.search.ui.main.SearchResultSectionType

import java.io.Serializable

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import kotlin.reflect.typeOf

@Suppress("UNCHECKED_CAST")
private class RequiredSearchResultSectionTypeExtra(
    private val activity: Activity,
    private val key: String,
) : Function0<SearchResultSectionType> {
    override fun invoke(): SearchResultSectionType {
        check(activity.intent.hasExtra(key)) { "Extra $key is required" }

        // Generic extra lookup specialised for the SearchResultSectionType type.
        return when (SearchResultSectionType::class) {
            Boolean::class -> activity.intent.getBooleanExtra(key, false)
            Int::class -> activity.intent.getIntExtra(key, Int.MIN_VALUE)
            Long::class -> activity.intent.getLongExtra(key, Long.MIN_VALUE)
            Float::class -> activity.intent.getFloatExtra(key, Float.NaN)
            Double::class -> activity.intent.getDoubleExtra(key, Double.NaN)
            String::class -> activity.intent.getStringExtra(key)
            else -> when {
                Parcelable::class.java.isAssignableFrom(SearchResultSectionType::class.java) -> activity.intent.getParcelableExtra<Parcelable>(key)
                Serializable::class.java.isAssignableFrom(SearchResultSectionType::class.java) -> activity.intent.getSerializableExtra(key)
                else -> try {
                    // Uses the kotlinx.serialization serializer for the type.
                    // SerializationException extends IllegalArgumentException, so both a missing
                    // serializer and malformed JSON reach the catch below.
                    Json.Default.decodeFromString(
                        Json.Default.serializersModule.serializer(typeOf<SearchResultSectionType>()),
                        activity.intent.getStringExtra(key)!!,
                    )
                } catch (exception: IllegalArgumentException) {
                    // Rethrows with the key and class in the message and keeps the original error
                    // as the cause. A non-string extra instead makes getStringExtra return null,
                    // and the !! then throws NullPointerException, which this catch does not wrap.
                    throw IllegalArgumentException(
                        "Extra $key of class ${SearchResultSectionType::class} is not supported",
                        exception,
                    )
                }
            }
        } as SearchResultSectionType
    }
}
