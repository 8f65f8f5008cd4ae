/*
 * Reads a required boolean fragment argument by first checking that the key is present and then
 * fetching it through a reader that picks the Bundle getter from the requested type.
 */
package com.m360.android.forum.ui.forum.view

import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.reflect.KClass

private class ForumFragmentRequiredBooleanArgument(private val owner: Fragment, private val key: String) : () -> Boolean {
	override operator fun invoke(): Boolean {
		// Throws IllegalStateException when the arguments are null or lack the key, so a missing
		// value never comes back as the getter's false default.
		check(owner.arguments?.containsKey(key) == true) { "Extra $key is required" }
		// Boolean::class selects the getBoolean branch, which returns a non-null Boolean, so this
		// cast holds.
		return extractExtraFromBundle(owner, key, Boolean::class as KClass<*>) as Boolean
	}
}

// Reads the argument with the getter matching the requested type; null when the fragment has no arguments.
private fun extractExtraFromBundle(owner: Fragment, key: String, type: KClass<*>): Any? {
	val arguments = owner.arguments ?: return null
	return when (type) {
		// The sentinel defaults (MIN_VALUE, NaN) come back when the key is absent or holds another
		// type.
		Int::class -> arguments.getInt(key, Int.MIN_VALUE)
		Long::class -> arguments.getLong(key, Long.MIN_VALUE)
		Float::class -> arguments.getFloat(key, Float.NaN)
		Double::class -> arguments.getDouble(key, Double.NaN)
		String::class, CharSequence::class -> arguments.getString(key)
		Boolean::class -> arguments.getBoolean(key, false)
		Array<String>::class -> arguments.getStringArray(key)
		else -> when {
			// Types not matched above are handled by assignability, first Parcelable and then
			// Serializable subclasses; anything else throws IllegalArgumentException.
			Parcelable::class.java.isAssignableFrom(type.java) -> arguments.getParcelable<Parcelable>(key)
			Serializable::class.java.isAssignableFrom(type.java) -> arguments.getSerializable(key)
			else -> throw IllegalArgumentException("Extra $key of class $type is not supported")
		}
	}
}
