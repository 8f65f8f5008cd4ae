/*
 * Shows a list of trainings in a RecyclerView, with loading placeholders while the list is empty,
 * an optional discover row after the trainings, and an optional load-more row after that. Its
 * three observable properties decide both the row count and the view type of each row, and each
 * change to them refreshes the list. Click handling goes through one Listener, which is read when
 * a view holder is created.
 */
package com.m360.android.catalog.ui.main.view

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.android.design.training.TrainingDiscoverViewHolder
import com.m360.android.design.training.TrainingLoadMoreViewHolder
import com.m360.android.design.training.TrainingLoadingViewHolder
import com.m360.android.design.training.TrainingViewHolder
import com.m360.mobile.design.TrainingUiModel
import kotlin.properties.Delegates

class TrainingAdapter(
    private val trainingViewMode: TrainingViewHolder.Mode,
    @LayoutRes private val discoverLayoutRes: Int = 0,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each assignment between two non-empty lists diffs the old list against the new one and
     * dispatches granular updates. The diff only covers training rows, so going from or to an
     * empty list, where the 4 loading placeholders stand, rebinds the whole list.
     */
    var trainings: List<TrainingUiModel> by Delegates.observable(emptyList()) { _, oldValue: List<TrainingUiModel>, newValue: List<TrainingUiModel> ->
        if (oldValue.isEmpty() || newValue.isEmpty()) notifyDataSetChanged()
        else DiffUtil.calculateDiff(TrainingsDiffUtilCallback(oldValue, newValue)).dispatchUpdatesTo(this)
    }

    /**
     * Adding or dropping the discover or load-more row rebinds the whole list.
     */
    var discoverMoreModel: TrainingDiscoverUiModel? by Delegates.observable(null) { _, oldValue, newValue ->
        if ((oldValue == null) != (newValue == null)) notifyDataSetChanged()
    }
    /**
     * Rebinds everything only when the flag actually flips; setting the same value again does
     * nothing.
     */
    var loadMore by Delegates.observable(false) { _, oldValue, newValue -> if (oldValue != newValue) notifyDataSetChanged() }
    /**
     * Set this before rows are created: each holder decides at creation whether to get a click
     * handler, so existing holders keep their earlier choice.
     */
    var listener: Listener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        itemViewType: Int,
    ): RecyclerView.ViewHolder {
        return when (itemViewType) {
            // The handler is attached only if a listener exists at creation, but it reads
            // discoverMoreModel when clicked, so it always reports the current model.
            DISCOVER -> TrainingDiscoverViewHolder.Factory.create(
                parent = parent,
                layoutRes = discoverLayoutRes,
            )
                .apply {
                    itemView.setOnClickListener(
                        if (listener != null) View.OnClickListener { listener?.onTrainingDiscoverClick(discoverUiModel = this@TrainingAdapter.discoverMoreModel!!) } else null,
                    )
                }

            LOADING -> {
                // Placeholders always use the MEDIUM mode, whatever trainingViewMode the adapter
                // was given.
                TrainingLoadingViewHolder.Factory.create(
                    parent = parent,
                    type = TrainingViewHolder.Mode.MEDIUM,
                )
            }

            LOADING_MORE -> {
                TrainingLoadMoreViewHolder.Factory.create(
                    parent = parent,
                )
            }

            else -> TrainingViewHolder.Factory
                .create(
                    parent = parent,
                    mode = trainingViewMode,
                )
                .apply {
                    // The wrapper keeps the listener that was set when this holder was created.
                    setListener(
                        listener = if (listener != null) TrainingViewHolderListener(
                            listener = listener!!,
                        ) else null,
                    )
                }
        }
    }

    // While the list is empty, only loading placeholders are shown
    override fun getItemViewType(position: Int): Int = when {
        trainings.isEmpty() -> LOADING
        // Discover takes the trailing slot ahead of load-more, so when both are set, position
        // trainings.size shows discover and the load-more slot comes after it.
        isDiscoverMore() && position == trainings.size -> DISCOVER
        // With 10 trainings, discover set and loadMore on, positions 0 to 9 are trainings, 10 is
        // discover and 11 is load-more; without discover, load-more moves to 10.
        loadMore && position == trainings.size + isDiscoverMore().toInt() -> LOADING_MORE
        else -> TRAINING
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Loading and load-more holders need no data, so they are not bound.
        when (viewHolder) {
            is TrainingViewHolder -> viewHolder.bind(
                trainingUiModel = trainings[position],
            )

            is TrainingDiscoverViewHolder -> viewHolder.bind(uiModel = discoverMoreModel!!)
        }
    }

    override fun getItemCount(): Int {
        // An empty list always yields 4 placeholder rows, whatever the discover and load-more
        // settings are.
        return if (trainings.isEmpty())
            NUMBER_LOADING_ITEMS
        else
            trainings.size + isDiscoverMore().toInt() + loadMore.toInt()
    }

    private fun isDiscoverMore() = discoverMoreModel != null

    private fun Boolean.toInt() = if (this) 1 else 0

    /**
     * Adapts the adapter's Listener to the view holder's listener, forwarding training clicks
     * only.
     */
    class TrainingViewHolderListener(val listener: Listener) :
        TrainingViewHolder.Listener {
        override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
            listener.onTrainingClick(trainingUiModel)
        }
    }

    interface Listener {
        fun onTrainingClick(trainingUiModel: TrainingUiModel)
        fun onTrainingSeeAllClick()
        fun onTrainingDiscoverClick(discoverUiModel: TrainingDiscoverUiModel)
    }

    companion object {
        /**
         * The view type values below must stay distinct, because getItemViewType and
         * onCreateViewHolder match on them.
         */
        private const val NUMBER_LOADING_ITEMS = 4
        private const val LOADING = 2
        private const val DISCOVER = 1
        private const val TRAINING = 0
        private const val LOADING_MORE = 3
    }
}
