/*
 * Reads the CourseElementFragmentArgs stored under the given key in the fragment's arguments
 * Bundle. The read goes through a reified helper that picks a Bundle getter from the requested
 * type. For this type, the helper falls through to the Parcelable or Serializable branch,
 * depending on what the class implements.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import java.io.Serializable

class SheetFragmentArgument(private val fragment: Fragment, private val key: String) :
        () -> CourseElementFragmentArgs {

    override fun invoke(): CourseElementFragmentArgs = argument()

    private inline fun <reified T> argument(): T {
        // A missing key or a null arguments Bundle stops here with an error that names the key, so
        // the getters below never see an absent entry.
        if (fragment.arguments?.containsKey(key) != true) throw error("Extra $key is required")

        @Suppress("UNCHECKED_CAST")
        return when (T::class) {
            // The key is known to be present, so these defaults come back only when the stored
            // value has another type. For example, a String stored under the key and read as Int
            // yields Int.MIN_VALUE.
            Int::class -> fragment.arguments?.getInt(key, Int.MIN_VALUE) as T
            Long::class -> fragment.arguments?.getLong(key, Long.MIN_VALUE) as T
            Float::class -> fragment.arguments?.getFloat(key, Float.NaN) as T
            Double::class -> fragment.arguments?.getDouble(key, Double.NaN) as T
            String::class, CharSequence::class -> fragment.arguments?.getString(key) as T
            Boolean::class -> fragment.arguments?.getBoolean(key, false) as T
            Array<String>::class -> fragment.arguments?.getStringArray(key) as T
            else -> when {
                // The cast to T is checked against the reified type, so a result that is null or
                // not a T fails at the cast. Any type that is neither Parcelable nor Serializable
                // is rejected with IllegalArgumentException.
                Parcelable::class.java.isAssignableFrom(T::class.java) -> {
                    fragment.arguments?.getParcelable<Parcelable>(key) as T
                }
                Serializable::class.java.isAssignableFrom(T::class.java) -> {
                    fragment.arguments?.getSerializable(key) as T
                }
                else -> throw IllegalArgumentException("Extra $key of class ${T::class} is not supported")
            }
        }
    }
}
