/*
 * Lists one section's items: trainings, a discover-more card and loading placeholders, each with
 * its own view type and holder. Each new item list is diffed against the previous one. The mode
 * styles the training and loading holders. The listener is given to training holders when they are
 * created and is also called on discover-more taps.
 */
package com.m360.android.mytrainings.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.android.design.training.TrainingDiscoverViewHolder
import com.m360.android.design.training.TrainingLoadingViewHolder
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.mytrainings.R
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel

import kotlin.properties.Delegates

class MyWorkDetailAdapter(
  private val mode: TrainingViewHolder.Mode,
  private val listener: Listener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  interface Listener : TrainingViewHolder.Listener {
    fun onDiscoverMoreClick(discoverUiModel: MyWorkSectionId)
    fun onSeeAll(sectionId: MyWorkSectionId)
  }

  var items: List<MyWorkItemUiModel> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
    DiffUtil.calculateDiff(MyWorkSectionDiffUtilCallback(oldValue, newValue))
      .dispatchUpdatesTo(this)
  }

  override fun getItemCount() = items.size

  /**
   * This when has no else branch, so a new item kind will not compile until it gets a view type
   * here.
   */
  override fun getItemViewType(position: Int): Int {
    return when (items[position]) {
      is MyWorkItemUiModel.Data -> VIEW_TYPE_TRAINING
      is MyWorkItemUiModel.DiscoverMore -> VIEW_TYPE_DISCOVER_MORE
      is MyWorkItemUiModel.Loading -> VIEW_TYPE_LOADING
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      VIEW_TYPE_DISCOVER_MORE -> TrainingDiscoverViewHolder.Factory.create(
        parent,
        R.layout.view_training_discover_medium
      )
      VIEW_TYPE_LOADING -> TrainingLoadingViewHolder.Factory.create(parent, mode)
      else -> TrainingViewHolder.Factory.create(parent, mode).also {
        it.setListener(listener)
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Binding is chosen by holder class, not by view type. Loading holders match neither branch
    // and get no data.
    if (holder is TrainingDiscoverViewHolder) {
      // This cast holds because only DiscoverMore items get this holder type. The click handler is
      // replaced on every bind so that it captures the current section id.
      val more = items[position] as MyWorkItemUiModel.DiscoverMore
      holder.bind(TrainingDiscoverUiModel(more.title, more.subtitle))
      holder.itemView.setOnClickListener { listener?.onDiscoverMoreClick(more.sectionId) }
    } else if (holder is TrainingViewHolder) {
      holder.bind((items[position] as MyWorkItemUiModel.Data).training)
    }
  }

  companion object {
    const val VIEW_TYPE_TRAINING = 0
    const val VIEW_TYPE_DISCOVER_MORE = 1
    const val VIEW_TYPE_LOADING = 2
  }
}
