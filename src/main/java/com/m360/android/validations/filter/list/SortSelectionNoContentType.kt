/*
 * Content-type function that returns null for every item, whatever it is.
 */
package com.m360.android.validations.filter.list

private object SortSelectionNoContentType : (Any?) -> Any? {
  override fun invoke(item: Any?) = null
}
