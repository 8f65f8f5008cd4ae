/*
 * Adapts a key function over items into one over indices by looking up the held list.
 */
package com.m360.android.validations.filter.list

private class SortSelectionKey(private val key: (Any?) -> Any?, private val items: List<Any?>) :
  (Int) -> Any? {
  override fun invoke(index: Int): Any? = key(items[index])
}
