/*
 * Adapts a content-type function over items into one over indices by looking up each index in the
 * held list.
 */
package com.m360.android.validations.filter.list

private class SortSelectionContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
