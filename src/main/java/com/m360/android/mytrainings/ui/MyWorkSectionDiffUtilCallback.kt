/*
 * Computes list differences between two snapshots of my-work items for a RecyclerView, matching
 * items by identity and then comparing contents by equality.
 */
package com.m360.android.mytrainings.ui

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel

/**
 * Une implémentation de [DiffUtil.Callback] pour la liste de [MyWorkItemUiModel].
 */
internal class MyWorkSectionDiffUtilCallback(
  private val oldValue: List<MyWorkItemUiModel>,
  private val newValue: List<MyWorkItemUiModel>,
) : DiffUtil.Callback() {

  override fun getOldListSize(): Int = oldValue.size

  override fun getNewListSize(): Int = newValue.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val old = oldValue[oldItemPosition]
    val new = newValue[newItemPosition]
    // Data and Loading share a raw training id, so a Loading item for "t1" replaced by a Data item
    // for "t1" counts as the same item with changed contents, updated in place. For DiscoverMore,
    // the safe cast gives null when the new item has another type.
    return when (old) {
      is MyWorkItemUiModel.Data, is MyWorkItemUiModel.Loading ->
        old.rawTrainingId == new.rawTrainingId
      is MyWorkItemUiModel.DiscoverMore -> old.sectionId == (new as? MyWorkItemUiModel.DiscoverMore)?.sectionId
    }
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldValue[oldItemPosition] == newValue[newItemPosition]
  }

  /**
   * Reduces the two differently nested id shapes to one raw string, and to null for DiscoverMore;
   * as a member extension it works only inside this callback.
   */
  val MyWorkItemUiModel.rawTrainingId: String?
    get() = when (this) {
      is MyWorkItemUiModel.Data -> training.trainingId.id
      is MyWorkItemUiModel.Loading -> trainingId.id.raw
      is MyWorkItemUiModel.DiscoverMore -> null
    }
}
