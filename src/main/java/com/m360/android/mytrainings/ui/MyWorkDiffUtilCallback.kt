/*
 * Compares the old and new section lists for DiffUtil. Sections with the same title count as the
 * same row, and that row is redrawn only when the two models are not equal.
 */
package com.m360.android.mytrainings.ui

import androidx.recyclerview.widget.DiffUtil

import com.m360.mobile.mytrainings.ui.TrainingSectionUiModel

internal class MyWorkDiffUtilCallback(
  private val oldValue: List<TrainingSectionUiModel>,
  private val newValue: List<TrainingSectionUiModel>
) : DiffUtil.Callback() {

  override fun getOldListSize() = oldValue.size
  override fun getNewListSize() = newValue.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // A renamed section counts as removed and re-added, not as changed.
    return oldValue[oldItemPosition].title == newValue[newItemPosition].title
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldValue[oldItemPosition] == newValue[newItemPosition]
  }
}
