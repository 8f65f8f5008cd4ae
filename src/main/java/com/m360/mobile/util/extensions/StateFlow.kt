/*
 * Retries a type-guarded update until compareAndSet succeeds; values not of type R are left
 * unchanged.
 */
package com.m360.mobile.util.extensions

import kotlinx.coroutines.flow.MutableStateFlow

inline fun <T, reified R : T> MutableStateFlow<T>.updateInstance(update: (R) -> T) {
  do {
    val oldValue = value
    val newValue = (oldValue as? R)?.let(update) ?: oldValue
  } while (!compareAndSet(oldValue, newValue))
}
