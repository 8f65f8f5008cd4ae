/*
 * Looks up an enum constant by case-insensitive name and throws NoSuchElementException if none
 * matches.
 */
package com.m360.mobile.util

inline fun <reified T : Enum<T>> safeValueOf(value: String): T {
    return enumValues<T>().first { e -> e.name.equals(value, true) }
}
