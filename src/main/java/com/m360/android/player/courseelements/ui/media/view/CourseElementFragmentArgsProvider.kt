/*
 * Reads a required CourseElementFragmentArgs value from a fragment's arguments Bundle each time it
 * is invoked as a zero-argument function. The target type is fixed, so the same branch of the type
 * dispatch below runs on every call. The raw Bundle value is then cast to the result type, and
 * because that type is non-null, the cast throws if the read returns null.
 */
package com.m360.android.player.courseelements.ui.media.view

import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs

import java.io.Serializable

class CourseElementFragmentArgsProvider(
    private val argumentFragment: Fragment,
    private val key: String
) : () -> CourseElementFragmentArgs {

    override fun invoke(): CourseElementFragmentArgs {
        // Throws IllegalStateException before any Bundle read when the fragment has no arguments
        // or the key is absent.
        check(argumentFragment.arguments?.containsKey(key) == true) { "Extra $key is required" }

        val type: Class<*> = CourseElementFragmentArgs::class.java
        return when (type) {
            Int::class.javaObjectType -> argumentFragment.requireArguments().getInt(key, Int.MIN_VALUE)
            Long::class.javaObjectType -> argumentFragment.requireArguments().getLong(key, Long.MIN_VALUE)
            Float::class.javaObjectType -> argumentFragment.requireArguments().getFloat(key, Float.NaN)
            Double::class.javaObjectType -> argumentFragment.requireArguments().getDouble(key, Double.NaN)
            String::class.java, CharSequence::class.java -> argumentFragment.requireArguments().getString(key)
            Boolean::class.javaObjectType -> argumentFragment.requireArguments().getBoolean(key, false)
            Array<String>::class.java -> argumentFragment.requireArguments().getStringArray(key)
            else -> when {
                // Parcelable is tested before Serializable, so a type implementing both is read
                // with getParcelable.
                Parcelable::class.java.isAssignableFrom(type) -> argumentFragment.requireArguments()
                    .getParcelable<Parcelable>(key)

                Serializable::class.java.isAssignableFrom(type) -> argumentFragment.requireArguments()
                    .getSerializable(key)

                else -> throw IllegalArgumentException(
                    "Extra $key of class ${CourseElementFragmentArgs::class} is not supported"
                )
            }
        } as CourseElementFragmentArgs
    }
}
