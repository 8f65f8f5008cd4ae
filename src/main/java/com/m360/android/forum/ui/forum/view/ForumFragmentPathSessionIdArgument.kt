/*
 * Supplies an optional string fragment argument through a function object: invoking it checks that
 * the key is present, then asks a type-dispatching bundle reader for a String. The reader picks a
 * Bundle getter by the requested class, uses sentinel defaults for numbers and throws for classes
 * it cannot read. The arguments are read again on every invocation; nothing is cached.
 */
package com.m360.android.forum.ui.forum.view

import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * Lazy reader for an optional string argument; the value is null both when the key is absent and
 * when it was stored as null.
 */
private class ForumFragmentPathSessionIdArgument(private val owner: Fragment, private val key: String) : () -> String? {
	override operator fun invoke(): String? {
		// Checking the key first separates a missing argument from a stored one, so the bundle is
		// only read when the caller supplied this key.
		if (owner.arguments?.containsKey(key) != true) return null
		// The String branch of the reader returns getString's value, so the cast back to String?
		// holds.
		@Suppress("UNCHECKED_CAST")
		return extractExtraFromBundle(owner, key, String::class as KClass<*>) as String?
	}
}

// Reads the argument with the getter matching the requested type; null when the fragment has no arguments.
private fun extractExtraFromBundle(owner: Fragment, key: String, type: KClass<*>): Any? {
	// Only a fragment with no arguments bundle gives null here, and invoke has already ruled that
	// out.
	val arguments = owner.arguments ?: return null
	return when (type) {
		// A numeric key that is missing or holds another type yields MIN_VALUE or NaN rather than
		// 0.
		Int::class -> arguments.getInt(key, Int.MIN_VALUE)
		Long::class -> arguments.getLong(key, Long.MIN_VALUE)
		Float::class -> arguments.getFloat(key, Float.NaN)
		Double::class -> arguments.getDouble(key, Double.NaN)
		// getString has no default, so a key holding another type comes back as null.
		String::class, CharSequence::class -> arguments.getString(key)
		// Boolean has no sentinel, so a missing key reads as false.
		Boolean::class -> arguments.getBoolean(key, false)
		Array<String>::class -> arguments.getStringArray(key)
		else -> when {
			// Assignability is checked, so any subclass of Parcelable or Serializable is read
			// through these getters.
			Parcelable::class.java.isAssignableFrom(type.java) -> arguments.getParcelable<Parcelable>(key)
			Serializable::class.java.isAssignableFrom(type.java) -> arguments.getSerializable(key)
			else -> throw IllegalArgumentException("Extra $key of class $type is not supported")
		}
	}
}
