/*
 * Reads a required String from a fragment's arguments and fails fast when the key is absent.
 */
package com.m360.android.player.correction.ui.view

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

internal class FragmentStringArgument(private val fragment: Fragment, private val key: String) : () -> String {
    private val type: Class<*> = String::class.java

    override fun invoke(): String = fragment.run {
        // Missing arguments become an empty Bundle, so the key check fails and error() throws
        // IllegalStateException naming the key.
        val argument = (arguments ?: Bundle()).takeIf { it.containsKey(key) } ?: error("Extra $key is required")
        // getString returns null for a key mapped to null or to a non-string value, and the cast
        // to a non-null String then throws.
        getExtra(argument, key) as String
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun getExtra(extras: Bundle, key: String): Any? = extras.run {
        // With type set to String::class.java, the Int, Long, Float and Double comparisons fail
        // and the String/CharSequence branch matches.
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
