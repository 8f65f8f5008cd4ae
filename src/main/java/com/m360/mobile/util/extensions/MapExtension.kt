package com.m360.mobile.util.extensions

/**
 * Returns a new map containing only the entries with non-null values.
 */
inline fun <K, V> Map<K, V?>.filterNotNullValues(): Map<K, V> {
  // Keys whose value is null are dropped, so the result can be smaller than the input.
  return mapNotNull { (key, value) -> value?.let { key to value } }.toMap()
}
