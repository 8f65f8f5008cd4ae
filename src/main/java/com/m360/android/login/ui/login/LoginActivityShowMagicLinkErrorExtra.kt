/*
 * Turns one intent extra into a three-way answer each time it is invoked: null when the key is
 * absent, otherwise the stored boolean. The activity and key are set at construction, and
 * activity.intent is read on every call. The boxed class of the result type is compared with each
 * supported kind in order, with the Boolean test first.
 */
package com.m360.android.login.ui.login

import android.app.Activity
import android.os.Parcelable
import java.io.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Reads the named intent extra as a nullable Boolean, returning null when the intent has no such
 * extra.
 */
class LoginActivityShowMagicLinkErrorExtra(
    private val activity: Activity,
    private val extra: String,
) : Function0<Boolean?> {
    /**
     * Example: the key stored as true gives true, and the key stored as false gives false. The key
     * stored as the string "true" passes hasExtra but yields false. No key at all gives null.
     */
    override fun invoke(): Boolean? {
        // A missing extra gives null rather than false, so callers can tell absent from false.
        if (activity.intent.hasExtra(extra)) {
            // Both sides name the same class, so this branch is always taken and the later
            // branches are never reached.
            if (Boolean::class.javaObjectType == Boolean::class.javaObjectType) {
                // If the extra holds something other than a boolean, the Bundle lookup falls back
                // to the default, false.
                return activity.intent.getBooleanExtra(extra, false)
            }
            if (Boolean::class.javaObjectType == Int::class.javaObjectType) {
                return activity.intent.getIntExtra(extra, Int.MIN_VALUE) as Boolean?
            }
            if (Boolean::class.javaObjectType == Long::class.javaObjectType) {
                return activity.intent.getLongExtra(extra, Long.MIN_VALUE) as Boolean?
            }
            if (Boolean::class.javaObjectType == Float::class.javaObjectType) {
                return activity.intent.getFloatExtra(extra, Float.NaN) as Boolean?
            }
            if (Boolean::class.javaObjectType == Double::class.javaObjectType) {
                return activity.intent.getDoubleExtra(extra, Double.NaN) as Boolean?
            }
            if (Boolean::class.javaObjectType == String::class.javaObjectType) {
                return activity.intent.getStringExtra(extra) as Boolean?
            }
            if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
                return activity.intent.getParcelableExtra<Parcelable>(extra) as Boolean?
            }
            if (Serializable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
                return activity.intent.getSerializableExtra(extra) as Boolean?
            }
            try {
                val string = activity.intent.getStringExtra(extra)!!
                val json = Json.Default
                return json.decodeFromString(json.serializersModule.serializer<Boolean?>(), string)
            } catch (e: IllegalArgumentException) {
                // The rethrown exception names the key and the Boolean class and keeps the
                // decoder's error as its cause.
                throw IllegalArgumentException("Extra $extra of class ${Boolean::class} is not supported", e)
            }
        } else {
            // Reached only when the intent lacks the extra.
            return null
        }
    }
}
