/*
 * Tells DiffUtil how two search result lists relate: items match by identity for each model type,
 * and matched items count as unchanged when they are equal.
 */
package com.m360.android.search.ui.main.view

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.design.GroupUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.design.UserUiModel

internal class SearchDiffUtilCallback(
        private val oldResults: List<Any>,
        private val newResults: List<Any>,
    ) : DiffUtil.Callback() {

    override fun getOldListSize() = oldResults.size

    override fun getNewListSize() = newResults.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldResult = oldResults[oldItemPosition]
        val newResult = newResults[newItemPosition]

        // Items of different runtime classes never match, so a type change at one position shows
        // as a removal plus an insertion.
        val areSameClasses = oldResult::class.java == newResult::class.java
        // HasMoreUiModel entries carry no id, so any two of them count as the same item.
        val areTrainings = oldResult is HasMoreUiModel

        val areTrainingsId =
            oldResult is TrainingUiModel && oldResult.trainingId == (newResult as? TrainingUiModel)?.trainingId
        val areGroups =
            oldResult is GroupUiModel && oldResult.groupId == (newResult as? GroupUiModel)?.groupId
        val areUsers =
            oldResult is UserUiModel && oldResult.id == (newResult as? UserUiModel)?.id

        // Any other type, such as a course element, yields false here even when both items are
        // equal.
        return areSameClasses && (areTrainingsId || areGroups || areUsers || areTrainings)
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldResults[oldItemPosition] == newResults[newItemPosition]
}
