/*
 * Lists single-choice filter options in a RecyclerView, with no search. Assigning items diffs the
 * new list against the old one. Rows are matched by id and count as changed only when their
 * selection differs. Each row shows a checkbox and a title colored by selection, and a click hands
 * the bound option to the listener.
 */
package com.m360.android.validations.filter.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.validations.R
import com.m360.android.validations.databinding.FilterDetailedSingleSelectionItemViewBinding
import com.m360.mobile.validations.ui.filter.detail.SingleSelectionFilterUiModel.Content.OptionUiModel
import kotlin.properties.Delegates

internal class SingleSelectionAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<SingleSelectionAdapter.ViewHolder>() {

    interface Listener {
        fun onFilterClick(model: OptionUiModel)
    }

    /**
     * Each assignment computes the diff synchronously and notifies the adapter, so set it from the
     * main thread.
     */
    var items: List<OptionUiModel> by Delegates.observable(listOf()) { _, oldValue, newValue ->
        DiffUtil.calculateDiff(ListDiffUtilCallback(oldValue, newValue)).dispatchUpdatesTo(this)
    }

    /**
     * Lets callers pass a lambda instead of implementing Listener.
     */
    constructor(listener: (OptionUiModel) -> Unit) : this(
        object : Listener {
            override fun onFilterClick(model: OptionUiModel) = listener(model)
        }
    )

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FilterDetailedSingleSelectionItemViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    private class ListDiffUtilCallback(
        private val oldValue: List<OptionUiModel>,
        private val newValue: List<OptionUiModel>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldValue.size

        override fun getNewListSize(): Int = newValue.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldValue[oldItemPosition].id == newValue[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // If the selection moves from option A to option B, the flags of both A and B differ,
            // so just those two rows rebind.
            return oldValue[oldItemPosition].selected == newValue[newItemPosition].selected
        }
    }

    internal class ViewHolder(
        private val binding: FilterDetailedSingleSelectionItemViewBinding,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: OptionUiModel) {
            binding.title.text = model.title

            // Selected titles are drawn in darkNight and the others in silverChalice.
            val colorId = if (model.selected) R.color.darkNight else R.color.silverChalice
            binding.title.setTextColor(ContextCompat.getColor(binding.root.context, colorId))

            // The checkbox is set on every bind, so a recycled row never keeps the check of a
            // different option.
            binding.checkBox.isChecked = model.selected

            // The listener is set again on every bind, so a recycled view reports the option it
            // now shows.
            itemView.setOnClickListener {
                listener.onFilterClick(model)
            }
        }
    }
}
