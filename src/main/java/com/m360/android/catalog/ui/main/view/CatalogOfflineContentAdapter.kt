/*
 * Feeds a RecyclerView with one offline header row followed by one row per training. Positions are
 * offset by one: getItemViewType marks position 0 as the header, and onBindViewHolder shifts every
 * later position back by one to index into trainings. Both the header's retry button and the
 * training rows send their events to the shared listener. Replacing trainings redraws the whole
 * list.
 */
package com.m360.android.catalog.ui.main.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.catalog.R
import com.m360.android.design.training.OfflineModeHeaderView
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel
import kotlin.properties.Delegates

internal class CatalogOfflineContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: CatalogOfflineContentView.Listener? = null

    /**
     * Any assignment, even of an equal list, triggers a full notifyDataSetChanged, because the
     * observer ignores the old and new values.
     */
    var trainings: List<TrainingUiModel> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    // One extra item for the offline header shown at position 0
    override fun getItemCount(): Int = trainings.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> createHeaderViewHolder(parent)
        VIEW_TYPE_TRAINING -> createTrainingViewHolder(parent)
        else -> throw IllegalArgumentException("Unsupported view type : $viewType")
    }

    private fun createHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder.create(parent).apply {
            // This lambda reads listener each time retry is clicked, so a listener assigned after
            // the header was created is still reached.
            offlineHeaderView.setRetryClickListener {
                listener?.onTryAgainClick()
            }
        }
    }

    private fun createTrainingViewHolder(parent: ViewGroup): TrainingViewHolder {
        return TrainingViewHolder.create(parent, TrainingViewHolder.Mode.HORIZONTAL).apply {
            val horizontalPadding = parent.resources.getDimensionPixelSize(R.dimen.training_horizontal_padding)
            val verticalPadding = parent.resources.getDimensionPixelSize(R.dimen.recycler_view_inter_margin)
            itemView.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding)
            // The listener is read once here, when the holder is created. A holder built while
            // listener is null keeps a null listener even if one is assigned later.
            setListener(this@CatalogOfflineContentAdapter.listener?.let { CatalogOfflineTrainingListener(it) })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header has nothing to bind. For example, with 3 trainings the count is 4, and
        // position 3 binds trainings[2].
        if (position == 0) return
        val model = trainings[position - 1]
        (holder as TrainingViewHolder).bind(model)
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_TRAINING

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_TRAINING = 1
    }

    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val offlineHeaderView: OfflineModeHeaderView = itemView.findViewById(R.id.offlineHeader)

        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_catalog_offline_header, parent, false)
                return HeaderViewHolder(view)
            }
        }

    }

}
