/*
 * Tells DiffUtil how two suggestion lists differ by comparing their items for equality.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import androidx.recyclerview.widget.DiffUtil

import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract

class SuggestionDiffUtilCallback(
    private val oldValue: List<LinkerQuestionContract.UiModel.Content.Item>,
    private val newValue: List<LinkerQuestionContract.UiModel.Content.Item>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldValue.size

    override fun getNewListSize() = newValue.size

    /**
     * Uses the same equality as areContentsTheSame, so an item whose value changes counts as a
     * removal plus an insertion rather than an in-place update.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldValue[oldItemPosition] == newValue[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldValue[oldItemPosition] == newValue[newItemPosition]
}
