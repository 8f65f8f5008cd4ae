/*
 * Fetches a Sort from the activity's intent under the key extra, or returns null if that key is
 * absent. It tries the same ordered type tests as SearchResultSectionTypeExtra: boxed primitives,
 * String, Parcelable, Serializable, then JSON.
 */
package com.m360.android.search.ui.main

import android.app.Activity
import android.os.Parcelable
import com.m360.mobile.search.core.model.Sort
import java.io.Serializable
import kotlinx.serialization.json.Json

class SortExtra(val activity: Activity, val extra: String) : () -> Sort? {

    // Picks the intent getter matching the expected type, falling back to a JSON string extra
    override fun invoke(): Sort? {
        return when {
            // Each invoke reads activity.intent afresh, so a later setIntent changes what is
            // returned.
            activity.intent.hasExtra(extra) -> when {
                Sort::class.java == Boolean::class.javaObjectType -> activity.intent.getBooleanExtra(extra, false) as Sort?
                Sort::class.java == Int::class.javaObjectType -> activity.intent.getIntExtra(extra, Int.MIN_VALUE) as Sort?
                Sort::class.java == Long::class.javaObjectType -> activity.intent.getLongExtra(extra, Long.MIN_VALUE) as Sort?
                Sort::class.java == Float::class.javaObjectType -> activity.intent.getFloatExtra(extra, Float.NaN) as Sort?
                Sort::class.java == Double::class.javaObjectType -> activity.intent.getDoubleExtra(extra, Double.NaN) as Sort?
                Sort::class.java == String::class.java -> activity.intent.getStringExtra(extra) as Sort?
                Parcelable::class.java.isAssignableFrom(Sort::class.java) -> activity.intent.getParcelableExtra<Parcelable>(extra) as Sort?
                Serializable::class.java.isAssignableFrom(Sort::class.java) -> activity
                    .intent
                    .getSerializableExtra(extra) as Sort?

                else -> try {
                    // A JSON payload must be stored as a String extra. A non-String value makes
                    // getStringExtra return null, and the !! then throws NullPointerException
                    // instead of the wrapped error below.
                    Json.decodeFromString<Sort?>(activity.intent.getStringExtra(extra)!!)
                } catch (e: IllegalArgumentException) {
                    // Decode failures are IllegalArgumentException subclasses, so they are
                    // rethrown with the key and the Sort class in the message, keeping the
                    // original as the cause.
                    throw IllegalArgumentException("Extra $extra of class ${Sort::class} is not supported", e)
                }
            }
            else -> null
        }
    }
}
