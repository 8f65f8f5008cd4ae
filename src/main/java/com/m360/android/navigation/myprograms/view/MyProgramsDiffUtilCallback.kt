package com.m360.android.navigation.myprograms.view

import androidx.recyclerview.widget.DiffUtil
import com.m360.android.design.training.TrainingUiModel

internal class MyProgramsDiffUtilCallback(
   private val oldValue: List<Any>,
   private val newValue: List<Any>,
) : DiffUtil.Callback() {

   override fun getOldListSize(): Int = oldValue.size

   override fun getNewListSize(): Int = newValue.size

   override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
      when {
         // Equal items match first, which covers identical title strings.
         oldValue[oldItemPosition] == newValue[newItemPosition] -> true
         // Items that are not trainings have no id, so any two of them count as the same item
         else -> (oldValue[oldItemPosition] as? TrainingUiModel)?.trainingId ==
            (newValue[newItemPosition] as? TrainingUiModel)?.trainingId
      }

   /**
    * Uses equality of the row values, so a changed field rebinds the row.
    */
   override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
      oldValue[oldItemPosition] == newValue[newItemPosition]
}
