/*
 * Tells DiffUtil how two filter item lists relate. Entries with the same id are treated as the
 * same item, and an item counts as unchanged only when the whole item compares equal.
 */
package com.m360.android.catalog.ui.filter.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.android.catalog.ui.filter.model.CatalogFilterItem

internal class CatalogFilterDiffUtilCallback(
   private val oldValue: List<CatalogFilterItem>,
   private val newValue: List<CatalogFilterItem>,
) : DiffUtil.Callback() {

   override fun getOldListSize(): Int = oldValue.size

   override fun getNewListSize(): Int = newValue.size

   override fun areItemsTheSame(
      oldItemPosition: Int,
      newItemPosition: Int,
   ): Boolean {
      val oldItem = oldValue[oldItemPosition]
      val newItem = newValue[newItemPosition]
      // Matching by id means a changed name or checked flag is reported as an update in place, not
      // as a removal plus an insertion.
      return oldItem.id == newItem.id
   }

   override fun areContentsTheSame(
      oldItemPosition: Int,
      newItemPosition: Int,
   ): Boolean {
      val oldItem = oldValue[oldItemPosition]
      val newItem = newValue[newItemPosition]
      // Full equality decides whether a matched row is rebound; equal items keep their existing
      // views untouched.
      return oldItem == newItem
   }
}
