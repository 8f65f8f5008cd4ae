/*
 * Supplies the activity's launch parameters as a no-argument function, so an instance can be
 * passed straight to lazy as its initializer. Each call first checks that the extra exists. It
 * then picks an Intent getter by testing the Params class against the primitive types, String,
 * Parcelable and Serializable, in that order. Anything else is decoded from a JSON string extra.
 */
package com.m360.android.scorm.ui.player.view

import android.app.Activity
import android.os.Parcelable

import com.m360.android.scorm.ui.player.view.ScormPlayerActivity.Params

import java.io.Serializable

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import kotlin.reflect.KClass
import kotlin.reflect.typeOf

// Reads the activity's Params extra, picking the intent accessor that matches its type
class IntentParamsProvider(private val activity: Activity, private val key: String) :
    () -> Params {
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override operator fun invoke(): Params {
        // A missing extra fails here with IllegalStateException, before any getter can return a
        // null or default value.
        check(activity.intent.hasExtra(key)) { "Extra $key is required" }
        // The type is fixed to Params, so every call takes the same branch.
        val type: KClass<*> = Params::class
        return when {
            type == Boolean::class -> activity.intent.getBooleanExtra(key, false) as Params
            type == Int::class -> activity.intent.getIntExtra(key, Integer.MIN_VALUE) as Params
            type == Long::class -> activity.intent.getLongExtra(key, Long.MIN_VALUE) as Params
            type == Float::class -> activity.intent.getFloatExtra(key, Float.NaN) as Params
            type == Double::class -> activity.intent.getDoubleExtra(key, Double.NaN) as Params
            type == String::class -> activity.intent.getStringExtra(key) as Params
            // Params implements Parcelable, so this is the branch that returns the value.
            Parcelable::class.java.isAssignableFrom(type.java) ->
                activity.intent.getParcelableExtra<Parcelable>(key) as Params
            Serializable::class.java.isAssignableFrom(type.java) ->
                activity.intent.getSerializableExtra(key) as Params
            else -> {
                val serialized = activity.intent.getStringExtra(key)!!
                try {
                    Json.decodeFromString(Json.serializersModule.serializer(typeOf<Params>()), serialized) as Params
                } catch (e: IllegalArgumentException) {
                    // Decoding errors are rethrown with the key and class attached, keeping the
                    // original as the cause.
                    throw IllegalArgumentException("Extra $key of class ${Params::class} is not supported", e)
                }
            }
        }
    }
}
