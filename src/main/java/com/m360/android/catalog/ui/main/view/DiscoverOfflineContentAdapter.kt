/*
 * Feeds the offline discover list: one header row at position 0 with a retry button, then one
 * horizontal training row per entry of trainings. Replacing trainings redraws the whole list, and
 * clicks go to the DiscoverOfflineContentView.Listener held in listener.
 */
package com.m360.android.catalog.ui.main.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.m360.android.catalog.R
import com.m360.android.design.training.OfflineModeHeaderView
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel

import kotlin.properties.Delegates

internal class DiscoverOfflineContentAdapter : RecyclerView.Adapter<ViewHolder>() {

  var listener: DiscoverOfflineContentView.Listener? = null

  /**
   * Any reassignment, even of an equal list, triggers a full notifyDataSetChanged with no diffing.
   */
  var trainings: List<TrainingUiModel> by Delegates.observable(emptyList()) { _, oldList, newList ->
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    // The extra row is the header, so an empty list still shows one row.
    return trainings.size + 1
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder {
    return when (viewType) {
      VIEW_TYPE_HEADER -> createHeaderViewHolder(parent)
      VIEW_TYPE_TRAINING -> createTrainingViewHolder(parent)
      else -> {
        throw IllegalArgumentException("Unsupported view type : $viewType")
      }
    }
  }

  private fun createHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
    return HeaderViewHolder.create(parent)
      .also {
        // The lambda reads listener at click time, so a listener set after the header was created
        // still receives retries.
        it.offlineHeaderView.setRetryClickListener {
          listener?.onTryAgainClick()
        }
      }
  }

  private fun createTrainingViewHolder(parent: ViewGroup): TrainingViewHolder {
    return TrainingViewHolder.Factory.create(
      parent = parent,
      mode = TrainingViewHolder.Mode.HORIZONTAL
    ).also {
      val padding = parent.resources.getDimensionPixelSize(R.dimen.training_horizontal_padding)
      val interMargin = parent.resources.getDimensionPixelSize(R.dimen.recycler_view_inter_margin)
      it.itemView.setPadding(
        padding,
        0,
        padding,
        interMargin
      )
      // Unlike the header, the training listener is wrapped once when the holder is created;
      // holders made before listener is set keep the value seen then.
      it.setListener(listener?.let { l -> DiscoverOfflineTrainingListener(l) })
    }
  }

  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int
  ) {
    // Example: with three trainings, position 2 maps to trainings[1].
    val positionAdjusted = position - 1 // Dirty.. To remove the header.

    // The header needs no binding, and returning here keeps index -1 from being read.
    if (position == 0) {
      return
    }

    val model = trainings[ positionAdjusted ]

    (holder as TrainingViewHolder).bind(trainingUiModel = model)

  }

  override fun getItemViewType(position: Int): Int {
    return when (position) {
      0 -> VIEW_TYPE_HEADER
      else -> VIEW_TYPE_TRAINING
    }
  }

  private class HeaderViewHolder(itemView: View) : ViewHolder(itemView) {

    companion object {

      fun create(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(
          LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_catalog_offline_header, parent, false)
        )
      }
    }

    val offlineHeaderView: OfflineModeHeaderView = itemView.findViewById(R.id.offlineHeader)
  }

  companion object {
    const val VIEW_TYPE_HEADER = 0
    const val VIEW_TYPE_TRAINING = 1
  }
}
