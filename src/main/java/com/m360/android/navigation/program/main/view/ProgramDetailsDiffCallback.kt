/*
 * Tells DiffUtil how to compare two lists of mixed items. TrainingUiModel items are matched by
 * trainingId, any other item by its runtime class, and contents by equals.
 */
package com.m360.android.navigation.program.main.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.design.TrainingUiModel

internal class ProgramDetailsDiffCallback(val oldItems: List<Any>, val newItems: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // The safe cast gives null for a non-training item, so a training never matches one.
        return if (old is TrainingUiModel) old.trainingId == (new as? TrainingUiModel)?.trainingId
        else old::class == new::class
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
