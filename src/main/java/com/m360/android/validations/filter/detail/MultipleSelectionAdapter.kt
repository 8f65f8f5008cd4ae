/*
 * Lists multiple-choice filter options in a RecyclerView, narrowed by a case-insensitive search on
 * titles. Setting either the full option list or the search string runs the filter again. Each new
 * filtered list is then diffed against the previous one, so only the rows that changed are
 * notified. Rows are matched by id and count as changed only when their selection flips. A row
 * click hands the bound option to the listener and changes no state here.
 */
package com.m360.android.validations.filter.detail

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.validations.R
import com.m360.android.validations.databinding.FilterDetailedMultipleSelectionItemViewBinding
import com.m360.mobile.validations.ui.filter.detail.MultipleSelectionFilterUiModel.Content.OptionUiModel
import kotlin.properties.Delegates

internal class MultipleSelectionAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<MultipleSelectionAdapter.ViewHolder>() {

    interface Listener {
        fun onFilterClick(model: OptionUiModel)
    }

    /**
     * Every assignment, even of an equal list, computes the diff synchronously on the calling
     * thread and sends the notifications, so set it from the main thread.
     */
    private var itemsFiltered: List<OptionUiModel> by Delegates.observable(listOf()) { _, oldValue, newValue ->
        DiffUtil.calculateDiff(ListDiffUtilCallback(oldValue, newValue)).dispatchUpdatesTo(this)
    }

    /**
     * A new query filters the current items again.
     */
    var searchString: String? = null
        set(value) {
            field = value
            updateFilteredItems()
        }
    var items: List<OptionUiModel> = listOf()
        set(value) {
            field = value
            updateFilteredItems()
        }

    /**
     * Lets callers pass a lambda instead of implementing Listener.
     */
    constructor(listener: (OptionUiModel) -> Unit) : this(
        object : Listener {
            override fun onFilterClick(model: OptionUiModel) = listener(model)
        }
    )

    override fun getItemCount(): Int = itemsFiltered.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FilterDetailedMultipleSelectionItemViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemsFiltered[position])
    }

    private fun updateFilteredItems() {
        // Example: with titles Alice, Bob and Malik and the query "AL", Alice and Malik are kept,
        // and the diff removes only Bob's row.
        val filtered = items.filter { it.contains(searchString) }
        itemsFiltered = filtered
    }

    // A null or blank search string matches every option.
    private fun OptionUiModel.contains(searchString: String?) =
        searchString.isNullOrBlank() || title.contains(searchString, ignoreCase = true)

    private class ListDiffUtilCallback(
        private val oldValue: List<OptionUiModel>,
        private val newValue: List<OptionUiModel>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldValue.size

        override fun getNewListSize(): Int = newValue.size

        // Rows are matched by id, so an option whose position changes after filtering counts as a
        // move, not a removal plus an insertion.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldValue[oldItemPosition].id == newValue[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only the selected flag counts as content, so toggling a selection rebinds just that
            // row.
            return oldValue[oldItemPosition].selected == newValue[newItemPosition].selected
        }
    }

    internal class ViewHolder(
        private val binding: FilterDetailedMultipleSelectionItemViewBinding,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: OptionUiModel) {
            binding.title.text = model.title

            binding.subtitle.visibility = if (model.subtitle != null) View.VISIBLE else View.GONE
            binding.subtitle.text = model.subtitle

            // A recycled view gets new images only when the model has one. Without an image the
            // avatar is hidden and its old images stay in place.
            binding.avatar.visibility = if (model.image == null) View.GONE else View.VISIBLE
            model.image?.let {
                binding.avatar.userImages = listOf(it)
            }

            // The check icon is always shown, and selection only changes its tint between
            // colorPrimary and alto.
            val colorId = if (model.selected) R.color.colorPrimary else R.color.alto
            val color = ContextCompat.getColor(binding.root.context, colorId)
            ImageViewCompat.setImageTintList(binding.check, ColorStateList.valueOf(color))

            // The listener is set again on every bind, so a recycled view reports the option it
            // now shows.
            itemView.setOnClickListener {
                listener.onFilterClick(model)
            }
        }
    }
}
