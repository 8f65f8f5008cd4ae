/*
 * Shows single-selection filter options in a RecyclerView, one row per option with a title and a
 * checkbox. Assigning a new list to items diffs it against the previous list and dispatches only
 * the changed rows to the adapter. Tapping a row forwards that row's option to the Listener.
 */
package com.m360.mobile.validations.filter.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.validations.R
import com.m360.mobile.validations.databinding.FilterDetailedSingleSelectionItemViewBinding
import com.m360.mobile.validations.filters.ui.detail.SingleSelectionFilterContract
import kotlin.properties.Delegates

internal class SingleSelectionAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<SingleSelectionAdapter.ViewHolder>() {

    /**
     * Lets callers pass a plain function, which is wrapped in a Listener.
     */
    constructor(listener: (SingleSelectionFilterContract.UiModel.Content.OptionUiModel) -> Unit) : this(
        object : Listener {
            override fun onFilterClick(model: SingleSelectionFilterContract.UiModel.Content.OptionUiModel) {
                listener(model)
            }
        }
    )

    /**
     * Only assigning a new list triggers the diff, which runs synchronously on the calling thread.
     */
    var items by Delegates.observable(emptyList<SingleSelectionFilterContract.UiModel.Content.OptionUiModel>()) { _, old, new ->
        DiffUtil.calculateDiff(ListDiffUtilCallback(old, new)).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        binding = FilterDetailedSingleSelectionItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        listener = listener
    )

    /**
     * The holder is rebound with the model at the current position, so recycled views pick up the
     * right option.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(model = items[position])

    internal class ViewHolder(
        private val binding: FilterDetailedSingleSelectionItemViewBinding,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: SingleSelectionFilterContract.UiModel.Content.OptionUiModel) {
            binding.title.text = model.title
            val titleColor =
                if (model.selected) R.color.darkNight else R.color.silverChalice
            binding.title.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    titleColor
                )
            )
            binding.checkBox.isChecked = model.selected
            // The click listener is replaced on every bind, so a recycled row reports the model it
            // currently shows.
            itemView.setOnClickListener {
                listener.onFilterClick(model)
            }
        }
    }

    private class ListDiffUtilCallback(
        private val oldValue: List<SingleSelectionFilterContract.UiModel.Content.OptionUiModel>,
        private val newValue: List<SingleSelectionFilterContract.UiModel.Content.OptionUiModel>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldValue.size

        override fun getNewListSize() = newValue.size

        /**
         * Rows are matched by id, so an option with an unchanged id keeps its row instead of being
         * removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ) = oldValue[oldItemPosition].id == newValue[newItemPosition].id

        /**
         * Contents are compared only by selected, so an option whose title changes but whose id
         * and selection stay the same is not rebound.
         */
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ) = oldValue[oldItemPosition].selected == newValue[newItemPosition].selected
    }

    internal interface Listener {
        fun onFilterClick(model: SingleSelectionFilterContract.UiModel.Content.OptionUiModel)
    }

}
