/*
 * Reads a SearchResultSectionType from the launching intent of an activity, and returns null when
 * the intent has no extra under the given key. The branches test the target class in a fixed
 * order: boxed primitive types, String, Parcelable, Serializable, and last a JSON string decoded
 * with kotlinx.serialization. The first test that matches picks the getter, so the sender must
 * store the value with the matching putExtra form.
 */
package com.m360.android.search.ui.main

import android.app.Activity
import android.os.Parcelable
import com.m360.mobile.search.ui.main.SearchResultSectionType
import java.io.Serializable
import kotlinx.serialization.json.Json

class SearchResultSectionTypeExtra(val activity: Activity, val extra: String) : () -> SearchResultSectionType? {

    // Picks the intent getter matching the expected type, falling back to a JSON string extra
    override fun invoke(): SearchResultSectionType? {
        return when {
            // hasExtra guards every getter below, so a primitive default is returned only when the
            // key holds a value of another type.
            activity.intent.hasExtra(extra) -> when {
                SearchResultSectionType::class.java == Boolean::class.javaObjectType -> activity
                    .intent
                    .getBooleanExtra(extra, false) as SearchResultSectionType?
                SearchResultSectionType::class.java == Int::class.javaObjectType -> activity.intent.getIntExtra(
                    extra, Int.MIN_VALUE
                ) as SearchResultSectionType?
                SearchResultSectionType::class.java == Long::class.javaObjectType -> activity.intent.getLongExtra(
                    extra, Long.MIN_VALUE
                ) as SearchResultSectionType?
                SearchResultSectionType::class.java == Float::class.javaObjectType -> activity.intent.getFloatExtra(
                    extra, Float.NaN
                ) as SearchResultSectionType?
                SearchResultSectionType::class.java == Double::class.javaObjectType -> activity.intent.getDoubleExtra(
                    extra, Double.NaN
                ) as SearchResultSectionType?
                SearchResultSectionType::class.java == String::class.java -> activity.intent.getStringExtra(extra) as SearchResultSectionType?
                Parcelable::class.java.isAssignableFrom(SearchResultSectionType::class.java) -> activity.intent.getParcelableExtra<Parcelable>(
                    extra
                ) as SearchResultSectionType?

                Serializable::class.java.isAssignableFrom(SearchResultSectionType::class.java) -> activity
                    .intent
                    .getSerializableExtra(extra) as SearchResultSectionType?

                else -> try {
                    // getStringExtra yields null if the extra is not a String. The !! then throws
                    // NullPointerException, which the catch below does not wrap.
                    Json.decodeFromString<SearchResultSectionType?>(activity.intent.getStringExtra(extra)!!)
                } catch (e: IllegalArgumentException) {
                    // SerializationException extends IllegalArgumentException, so malformed JSON
                    // also lands here and is rethrown naming the key and class.
                    throw IllegalArgumentException("Extra $extra of class ${SearchResultSectionType::class} is not supported", e)
                }
            }
            else -> null
        }
    }
}
