/*
 * Shows training sections with one row per section. Each new section list is diffed against the
 * previous one, so only changed rows update. The adapter tracks the RecyclerViews it is attached
 * to. When the listener changes, it sets itself again as their adapter, which drops the existing
 * holders and creates new ones that carry the new listener.
 */
package com.m360.android.mytrainings.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.m360.mobile.mytrainings.ui.TrainingSectionUiModel

import kotlin.properties.Delegates

class MyWorkAdapter : RecyclerView.Adapter<MyWorkSectionViewHolder>() {

  var sections: List<TrainingSectionUiModel> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
    DiffUtil.calculateDiff(MyWorkDiffUtilCallback(oldValue, newValue))
      .dispatchUpdatesTo(this)
  }

  /**
   * Holders receive the listener only when created, so attached lists recreate them after every assignment.
   */
  var listener: MyWorkDetailAdapter.Listener? = null
    set(value) {
      field = value
      // The loop iterates over a copy because re-setting the adapter detaches and reattaches it,
      // which edits attachedRecyclerViews during the loop.
      attachedRecyclerViews.toList().forEach { it.adapter = this }
    }

  private val attachedRecyclerViews = mutableListOf<RecyclerView>()

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    attachedRecyclerViews += recyclerView
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    attachedRecyclerViews -= recyclerView
  }

  override fun getItemCount() = sections.size

  /**
   * Each position has its own view type, so holders are never shared between sections. For
   * example, position 3 only reuses a holder created for position 3.
   */
  override fun getItemViewType(position: Int) = position

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyWorkSectionViewHolder {
    return MyWorkSectionViewHolder.create(parent, listener)
  }

  override fun onBindViewHolder(holder: MyWorkSectionViewHolder, position: Int) {
    holder.bind(sections[position])
  }
}
