/*
 * Tells DiffUtil how to match items between two mixed-type lists of program details.
 */
package com.m360.android.navigation.program.details.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.android.design.training.TrainingUiModel

internal class ProgramDetailsDiffCallback(
    val oldItems: List<Any>,
    val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /* Unfortunately, data comes as List<Any>, so it has a dirty logic */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // Trainings match by trainingId, and every other item matches any item of the same class,
        // so two CourseResult rows at any positions count as the same item, and areContentsTheSame
        // then decides through equals whether it is rebound.
        return if (oldItem is TrainingUiModel) {
            oldItem.trainingId == (newItem as? TrainingUiModel)?.trainingId
        } else {
            oldItem::class == newItem::class
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem == newItem
    }
}
