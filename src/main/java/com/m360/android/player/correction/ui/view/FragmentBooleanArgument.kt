/*
 * Reads a required Boolean from a fragment's arguments and fails fast when the key is absent.
 */
package com.m360.android.player.correction.ui.view

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

internal class FragmentBooleanArgument(private val fragment: Fragment, private val key: String) : () -> Boolean {
    /**
     * This is the boxed java.lang.Boolean class, so it equals the Boolean::class.javaObjectType
     * tested in getExtra.
     */
    private val type: Class<*> = Boolean::class.javaObjectType

    override fun invoke(): Boolean = fragment.run {
        // A fragment with no arguments is treated as an empty Bundle, so missing arguments and a
        // missing key both make error() throw IllegalStateException.
        val argument = (arguments ?: Bundle()).takeIf { it.containsKey(key) } ?: error("Extra $key is required")
        getExtra(argument, key) as Boolean
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun getExtra(extras: Bundle, key: String): Any? = extras.run {
        // Branches are tested from top to bottom against type. For Boolean, the five branches
        // before it fail and getBoolean(key, false) answers. Presence was already checked, so
        // false comes back as a default only when the stored value is not a boolean.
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
