/*
 * Reads a required CourseElementType from a fragment's arguments and throws if the key is missing
 * or the stored value cannot be read as that type.
 */
package com.m360.android.player.correction.ui.view

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.m360.mobile.course.core.entity.CourseElementType
import java.io.Serializable

internal class FragmentCourseElementTypeArgument(private val fragment: Fragment, private val key: String) : () -> CourseElementType {
    private val type: Class<*> = CourseElementType::class.java

    override fun invoke(): CourseElementType = fragment.run {
        // Null arguments become an empty Bundle, so containsKey fails and error() throws
        // IllegalStateException naming the key.
        val argument = (arguments ?: Bundle()).takeIf { it.containsKey(key) } ?: error("Extra $key is required")
        // The cast throws if the Bundle read yields null or an object of another class.
        getExtra(argument, key) as CourseElementType
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun getExtra(extras: Bundle, key: String): Any? = extras.run {
        // CourseElementType is compared first with the number, string, boolean and string-array
        // classes. It is then tested against Parcelable before Serializable, so a class that
        // implements both is read with getParcelable. A class that implements neither raises
        // IllegalArgumentException.
        when {
            type == Int::class.javaObjectType -> getInt(key, Int.MIN_VALUE)
            type == Long::class.javaObjectType -> getLong(key, Long.MIN_VALUE)
            type == Float::class.javaObjectType -> getFloat(key, Float.NaN)
            type == Double::class.javaObjectType -> getDouble(key, Double.NaN)
            type in listOf(String::class.java, CharSequence::class.java) -> getString(key)
            type == Boolean::class.javaObjectType -> getBoolean(key, false)
            type == Array<String>::class.java -> getStringArray(key)
            type.let { Parcelable::class.java.isAssignableFrom(it) } -> getParcelable<Parcelable>(key)
            type.let { Serializable::class.java.isAssignableFrom(it) } -> getSerializable(key)
            else -> throw IllegalArgumentException("Extra $key of class ${type.kotlin} is not supported")
        }
    }
}
