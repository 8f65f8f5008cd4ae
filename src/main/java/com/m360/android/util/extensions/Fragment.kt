package com.m360.android.util.extensions

import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.LazyThreadSafetyMode

/**
 * Extension to make delegated properties for arguments easy.
 *
 * Example usage:
 * ```
 * class YourFragment : Fragment() {
 *   private val arg1: String by argument("arg1")
 *   private val arg2: Int by argument("arg2")
 * }
 * ```
 *
 * @param key Name of extra. It must be present in the arguments.
 */
inline fun <reified T> Fragment.argument(key: String): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) {
        // Fails fast when the key is absent, so the sentinel defaults below never reach a property
        // declared by argument.
        check(arguments?.containsKey(key) == true) { "Extra $key is required" }
        getArgument<T>(key) as T
    }

/**
 * Extension to get an extra or null.
 *
 * @param key Name of extra.
 */
inline fun <reified T> Fragment.getArgument(key: String): T? {
    // With no arguments bundle, every type yields null, even primitives.
    val arguments = arguments ?: return null as T
    return when (T::class) {
        // A missing Int comes back as Int.MIN_VALUE rather than null, so callers cannot tell
        // absence from that value.
        Int::class -> arguments.getInt(key, Int.MIN_VALUE) as T
        Long::class -> arguments.getLong(key, Long.MIN_VALUE) as T
        // Missing floating-point extras read as NaN, which never equals itself, so compare with
        // isNaN.
        Float::class -> arguments.getFloat(key, Float.NaN) as T
        Double::class -> arguments.getDouble(key, Double.NaN) as T
        String::class, CharSequence::class -> arguments.getString(key) as T
        // A missing Boolean reads as false, indistinguishable from a stored false.
        Boolean::class -> arguments.getBoolean(key, false) as T
        Array<String>::class -> arguments.getStringArray(key) as T
        else -> {
            when {
                // Parcelable is tested before Serializable, so a type implementing both is read as
                // Parcelable.
                Parcelable::class.java.isAssignableFrom(T::class.java) -> {
                    arguments.getParcelable<Parcelable>(key)
                }
                Serializable::class.java.isAssignableFrom(T::class.java) -> {
                    arguments.getSerializable(key)
                }
                else -> throw IllegalArgumentException(
                    "Extra $key of class ${T::class} is not supported"
                )
            } as T
        }
    }
}
