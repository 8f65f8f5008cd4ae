/*
 * Each call reads the named extra of the activity's current intent and returns it as a nullable
 * String. The activity and key are captured once, but the intent is looked up on every call. The
 * read is chosen by comparing the boxed Java class of String with Boolean, Int, Long, Float,
 * Double, String, Parcelable and Serializable in order, and the first test that holds returns.
 */
package com.m360.android.login.ui.login

import android.app.Activity
import android.os.Parcelable
import java.io.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Reads the named intent extra as a nullable String.
 */
class LoginActivityUnsupportedUrlExtra(
    private val activity: Activity,
    private val extra: String,
) : Function0<String?> {
    /**
     * Example: the key mapped to "page" passes hasExtra. Each of the first five class comparisons
     * is false, since java.lang.String is not a primitive wrapper, the String comparison holds,
     * and "page" is returned. Without the key the result is null.
     */
    override fun invoke(): String? {
        // A missing extra gives null, so absent and non-string extras look alike to callers.
        if (activity.intent.hasExtra(extra)) {
            if (String::class.javaObjectType == Boolean::class.javaObjectType) {
                return activity.intent.getBooleanExtra(extra, false) as String?
            }
            if (String::class.javaObjectType == Int::class.javaObjectType) {
                return activity.intent.getIntExtra(extra, Int.MIN_VALUE) as String?
            }
            if (String::class.javaObjectType == Long::class.javaObjectType) {
                return activity.intent.getLongExtra(extra, Long.MIN_VALUE) as String?
            }
            if (String::class.javaObjectType == Float::class.javaObjectType) {
                return activity.intent.getFloatExtra(extra, Float.NaN) as String?
            }
            if (String::class.javaObjectType == Double::class.javaObjectType) {
                return activity.intent.getDoubleExtra(extra, Double.NaN) as String?
            }
            // Both sides name String, so this branch is always taken and the branches after it
            // never run.
            if (String::class.javaObjectType == String::class.javaObjectType) {
                // The Bundle returns null when the stored value is not a String, so a present
                // extra can still yield null.
                return activity.intent.getStringExtra(extra)
            }
            if (Parcelable::class.java.isAssignableFrom(String::class.javaObjectType)) {
                return activity.intent.getParcelableExtra<Parcelable>(extra) as String?
            }
            if (Serializable::class.java.isAssignableFrom(String::class.javaObjectType)) {
                return activity.intent.getSerializableExtra(extra) as String?
            }
            try {
                val string = activity.intent.getStringExtra(extra)!!
                val json = Json.Default
                return json.decodeFromString(json.serializersModule.serializer<String?>(), string)
            } catch (e: IllegalArgumentException) {
                // The key and target class go into the new message, and the underlying decoding
                // failure stays attached as its cause.
                throw IllegalArgumentException("Extra $extra of class ${String::class} is not supported", e)
            }
        } else {
            // Reached only when the intent lacks the extra.
            return null
        }
    }
}
