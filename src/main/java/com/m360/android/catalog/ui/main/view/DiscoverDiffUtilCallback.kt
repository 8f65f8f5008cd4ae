/*
 * Tells DiffUtil how to match rows of the discover lists, whose items may be sections, strings or
 * trainings.
 */
package com.m360.android.catalog.ui.main.view

import androidx.recyclerview.widget.DiffUtil

import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.design.TrainingUiModel

internal class DiscoverDiffUtilCallback(
  private val oldValue: List<Any>,
  private val newValue: List<Any?>
) : DiffUtil.Callback() {

  override fun getOldListSize(): Int = oldValue.size

  override fun getNewListSize(): Int = newValue.size

  override fun areItemsTheSame(
    oldItemPosition: Int,
    newItemPosition: Int
  ): Boolean {
    val oldItem = oldValue[oldItemPosition]
    val newItem = newValue[newItemPosition]

    // Sections match by sectionId, trainings by trainingId and strings by value; a pair of
    // different types never matches, so it counts as a removal plus an insertion.
    return when {
      oldItem is DiscoverSectionUiModel && newItem is DiscoverSectionUiModel -> {
        oldItem.sectionId == newItem.sectionId
      }
      oldItem is String && newItem is String -> {
        oldItem == newItem
      }
      oldItem is TrainingUiModel && newItem is TrainingUiModel -> {
        oldItem.trainingId == newItem.trainingId
      }
      else -> false
    }
  }

  override fun areContentsTheSame(
    oldItemPosition: Int,
    newItemPosition: Int
  ): Boolean {
    // Full equality decides whether a matched row must be rebound.
    return oldValue[oldItemPosition] == newValue[newItemPosition]
  }
}
