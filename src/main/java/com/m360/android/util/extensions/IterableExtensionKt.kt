/*
 * Adds helpers for logging, index filtering and overlap checks on iterables.
 */
@file:JvmName("IterableExtensionKt")

package com.m360.android.util.extensions

fun <T> Iterable<T>?.toLoggableString(): String = this?.joinToString(prefix = "[", postfix = "]") ?: "null"

/**
 * Yields the positions of matching elements, so [3, 8, 5] with it > 4 gives [1, 2].
 */
fun <T> Iterable<T>.filterIndex(keepValue: (T) -> Boolean): List<Int> = mapIndexed { index, element ->
    index.takeIf {
        keepValue(element)
    }
}.filterNotNull()

fun <T> Iterable<T>.containsAnyOf(list: Iterable<T>): Boolean = intersect(list).isNotEmpty()
