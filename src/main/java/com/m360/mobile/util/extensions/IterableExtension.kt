/*
 * Iterable helpers: bracketed log text that shows a null receiver as "null", indices of matching
 * items, and overlap testing by set intersection.
 */
package com.m360.mobile.util.extensions

fun <T> Iterable<T>?.toLoggableString(): String = this?.joinToString(prefix = "[", postfix = "]") ?: "null"

fun <T> Iterable<T>.filterIndex(keepValue: (T) -> Boolean): List<Int> {
  return mapIndexedNotNull { index, item -> if (keepValue(item)) index else null }
}

fun <T> Iterable<T>.containsAnyOf(list: Iterable<T>): Boolean = intersect(list).isNotEmpty()
