/*
 * Wraps one activity and one extra key as a String-returning function, so a caller can keep it and
 * call it later instead of reading the intent up front. Each call reads activity.intent at that
 * moment, so an intent replaced with setIntent is seen on the next call. Null has two sources: a
 * missing key, or a key that is present but mapped to null, since hasExtra is then true and
 * getStringExtra returns null.
 */
package com.m360.android.search.ui.main

import android.app.Activity
import android.os.Parcelable
import java.io.Serializable
import kotlinx.serialization.json.Json

/**
 * Returns a String extra of the current activity, or null when the key is absent, reading the
 * intent again on each call.
 */
class LangExtra(val activity: Activity, val extra: String) : () -> String? {
    // Picks the intent getter matching the expected type, falling back to a JSON string extra
    override fun invoke(): String? {
        // A key that is present but holds a non-string value gives null here instead of throwing.
        return when {
            // The branches are tested in order; the String equality check comes before the
            // Parcelable, Serializable and JSON branches.
            activity.intent.hasExtra(extra) -> when {
                // Each condition compares String's class object with a fixed class and never
                // inspects the stored value, so the branch chosen is the same on every call:
                // java.lang.String is not java.lang.Boolean, Integer, Long, Float or Double, so
                // these five comparisons are false and getStringExtra does the read.
                String::class.java == Boolean::class.javaObjectType -> activity.intent.getBooleanExtra(extra, false) as String?
                String::class.java == Int::class.javaObjectType -> activity.intent.getIntExtra(extra, Int.MIN_VALUE) as String?
                String::class.java == Long::class.javaObjectType -> activity.intent.getLongExtra(extra, Long.MIN_VALUE) as String?
                String::class.java == Float::class.javaObjectType -> activity.intent.getFloatExtra(extra, Float.NaN) as String?
                String::class.java == Double::class.javaObjectType -> activity.intent.getDoubleExtra(extra, Double.NaN) as String?
                String::class.java == String::class.java -> activity.intent.getStringExtra(extra)
                // Because the String branch above always matches, this line and everything below
                // it are never reached.
                Parcelable::class.java.isAssignableFrom(String::class.java) -> activity.intent.getParcelableExtra<Parcelable>(extra) as String?
                Serializable::class.java.isAssignableFrom(String::class.java) -> activity
                    .intent
                    .getSerializableExtra(extra) as String?

                else -> try {
                    // The JSON fallback would need a quoted value, such as "\"abc\"", to decode as
                    // abc.
                    Json.decodeFromString<String?>(activity.intent.getStringExtra(extra)!!)
                } catch (e: IllegalArgumentException) {
                    // The cause is kept, so the decode error stays visible in the stack trace.
                    throw IllegalArgumentException("Extra $extra of class ${String::class} is not supported", e)
                }
            }
            else -> null
        }
    }
}
