/*
 * Reads the Params argument from the activity's launch intent when invoked and fails fast if the
 * extra is missing. The intent getter is chosen by comparing Params' own class against primitive
 * wrappers, String, Parcelable and Serializable, and the value it returns is cast back to Params.
 */
package com.m360.android.player.courseplayer.ui.view

import android.app.Activity
import android.os.Parcelable
import java.io.Serializable
import kotlinx.serialization.json.Json

// Reads the required Params extra; types without a dedicated intent accessor are decoded from JSON
class ParamsExtraReader(
    private val activity: Activity,
    private val key: String
) : () -> CoursePlayerActivity.Params {
    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    override fun invoke(): CoursePlayerActivity.Params {
        // This check runs first, so the fallback defaults below, such as false, Int.MIN_VALUE or
        // NaN, are never returned for an absent extra; a missing key throws IllegalStateException.
        check(activity.intent.hasExtra(key)) { "Extra $key is required" }
        // The subject is a fixed class, so exactly one branch can ever apply for a given Params
        // type.
        return when (CoursePlayerActivity.Params::class.java) {
            Boolean::class.javaObjectType -> activity.intent.getBooleanExtra(key, false)
            Int::class.javaObjectType -> activity.intent.getIntExtra(key, Int.MIN_VALUE)
            Long::class.javaObjectType -> activity.intent.getLongExtra(key, Long.MIN_VALUE)
            Float::class.javaObjectType -> activity.intent.getFloatExtra(key, Float.NaN)
            Double::class.javaObjectType -> activity.intent.getDoubleExtra(key, Double.NaN)
            String::class.java -> activity.intent.getStringExtra(key)!!
            else -> when {
                // isAssignableFrom also matches implementing types; because Parcelable is tested
                // first, a type implementing both interfaces is read as Parcelable.
                Parcelable::class.java.isAssignableFrom(CoursePlayerActivity.Params::class.java) ->
                    activity.intent.getParcelableExtra<Parcelable>(key)!!
                Serializable::class.java.isAssignableFrom(CoursePlayerActivity.Params::class.java) ->
                    activity.intent.getSerializableExtra(key)!!
                else -> try {
                    val json = activity.intent.getStringExtra(key)

                    Json.decodeFromString<CoursePlayerActivity.Params>(json!!)
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException(
                        "Extra $key of class ${CoursePlayerActivity.Params::class} is not supported",
                        e
                    )
                }
            }
        } as CoursePlayerActivity.Params
    }
}
