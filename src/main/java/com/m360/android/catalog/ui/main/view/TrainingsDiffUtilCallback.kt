/*
 * Tells DiffUtil how two training lists relate: rows are the same item when their trainingId
 * matches, and unchanged only when the whole models are equal. A training that keeps its id but
 * changes any field is reported as changed and rebound in place, not removed and re-added.
 */
package com.m360.android.catalog.ui.main.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.design.TrainingUiModel

internal class TrainingsDiffUtilCallback(
    private val oldValue: List<TrainingUiModel>,
    private val newValue: List<TrainingUiModel>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldValue.size
    }

    override fun getNewListSize(): Int {
        return newValue.size
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        return oldValue[oldItemPosition].trainingId == newValue[newItemPosition].trainingId
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ): Boolean {
        return oldValue[oldItemPosition] == newValue[newItemPosition]
    }
}
