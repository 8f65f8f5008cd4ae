/*
 * Shows titled sections of training cards in a RecyclerView. Setting sections flattens them into
 * one list where each title String precedes its trainings, and each change to that list is diffed
 * against the previous one and dispatched as item updates. View type, holder and binding all
 * follow from whether an entry is a String.
 */
package com.m360.android.navigation.myprograms.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.list.SectionTitleViewHolder
import com.m360.mobile.design.TrainingUiModel
import com.m360.android.design.training.TrainingViewHolder
import kotlin.properties.Delegates

class MyProgramsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   var listener: Listener? = null

   var sections: List<Pair<String, List<TrainingUiModel>>> = emptyList()
      set(value) {
         field = value
         // Two sections with 1 and 2 trainings flatten to five entries: title, training, title,
         // training, training.
         list = value.flatMap {
            listOf(it.first) + it.second
         }
      }

   private var list by Delegates.observable(listOf<Any>()) { _, oldValue, newValue ->
      DiffUtil.calculateDiff(MyProgramsDiffUtilCallback(oldValue, newValue))
         .dispatchUpdatesTo(this)
   }

   override fun getItemCount(): Int = list.size

   override fun getItemViewType(position: Int): Int =
      if (list[position] is String) VIEW_TYPE_TITLE else VIEW_TYPE_TRAINING

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      if (viewType == VIEW_TYPE_TITLE) {
         SectionTitleViewHolder.create(parent)
      } else {
         // The listener is read only when a holder is created, so setting it after cards exist
         // does not reach those cards.
         TrainingViewHolder.create(parent, TrainingViewHolder.Mode.HORIZONTAL)
            .also { it.setListener(listener) }
      }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (holder) {
         is SectionTitleViewHolder -> holder.bind(list[position] as String)
         is TrainingViewHolder -> holder.bind(list[position] as TrainingUiModel)
      }
   }

   interface Listener : TrainingViewHolder.Listener

   companion object {
      const val VIEW_TYPE_TRAINING = 0
      const val VIEW_TYPE_TITLE = 1
   }
}
