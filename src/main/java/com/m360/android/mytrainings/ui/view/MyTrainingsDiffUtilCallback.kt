/*
 * Tells DiffUtil how two flattened lists of titles and trainings relate: entries are the same item
 * if equal or if they share a training id, and their contents match only if they are equal.
 */
package com.m360.android.mytrainings.ui.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.design.TrainingUiModel

internal class MyTrainingsDiffUtilCallback(
    private val oldValue: List<Any>,
    private val newValue: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldValue.size

    override fun getNewListSize(): Int = newValue.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldValue[oldItemPosition]
        val newItem = newValue[newItemPosition]

        // Same item when equal, or when both trainings share an id (non-trainings compare as null ids)
        return oldItem == newItem
                || (oldItem as? TrainingUiModel)?.trainingId == (newItem as? TrainingUiModel)?.trainingId
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // A training that keeps its id but changes any field is reported as changed, so its row is
        // rebound in place.
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
