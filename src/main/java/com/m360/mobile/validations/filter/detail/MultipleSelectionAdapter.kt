/*
 * A RecyclerView adapter that lists selectable options and narrows them with a case-insensitive
 * title search. Assigning either items or searchString rebuilds the filtered list, and each
 * rebuild is diffed against the previous one, with the changes pushed to the adapter. Each row
 * shows the title, an optional subtitle and avatar, and a check icon tinted by selection. Row
 * clicks pass the bound option to the Listener.
 */
package com.m360.mobile.validations.filter.detail

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.validations.R
import com.m360.mobile.validations.databinding.FilterDetailedMultipleSelectionItemViewBinding
import com.m360.mobile.validations.filters.ui.detail.MultipleSelectionFilterContract
import kotlin.properties.Delegates

class MultipleSelectionAdapter(
    private val listener: Listener,
) : RecyclerView.Adapter<MultipleSelectionAdapter.ViewHolder>() {

    /**
     * Wraps a plain lambda in a Listener, so callers can pass a function instead of implementing
     * the interface.
     */
    constructor(listener: (MultipleSelectionFilterContract.UiModel.Content.OptionUiModel) -> Unit) : this(object : Listener {
        override fun onFilterClick(model: MultipleSelectionFilterContract.UiModel.Content.OptionUiModel) {
            listener(model)
        }
    })

    var searchString: String? = null
        set(value) {
            // The field is stored before filtering, because updateFilteredItems reads both
            // properties.
            field = value
            updateFilteredItems()
        }

    var items: List<MultipleSelectionFilterContract.UiModel.Content.OptionUiModel> = listOf()
        set(value) {
            field = value
            updateFilteredItems()
        }

    /**
     * Every assignment, even of an equal list, runs DiffUtil on the calling thread and dispatches
     * the updates to this adapter, so no manual notify calls are made.
     */
    private var itemsFiltered: List<MultipleSelectionFilterContract.UiModel.Content.OptionUiModel> by Delegates.observable(listOf()) { _, old, new ->
        DiffUtil.calculateDiff(ListDiffUtilCallback(old, new)).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = itemsFiltered.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        FilterDetailedMultipleSelectionItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        listener
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemsFiltered[position])
    }

    private fun updateFilteredItems() {
        itemsFiltered = items.filter { item ->
            contains(item, searchString)
        }
    }

    /**
     * A null or blank query matches every option. For example, the query "ab" keeps an option
     * titled "Cable" but drops one titled "Door".
     */
    private fun contains(option: MultipleSelectionFilterContract.UiModel.Content.OptionUiModel, query: String?) =
        query?.takeIf { it.isNotBlank() }?.let { option.title.contains(it, ignoreCase = true) } ?: true

    interface Listener {
        fun onFilterClick(model: MultipleSelectionFilterContract.UiModel.Content.OptionUiModel)
    }

    class ViewHolder(
        private val binding: FilterDetailedMultipleSelectionItemViewBinding,
        private val listener: Listener,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: MultipleSelectionFilterContract.UiModel.Content.OptionUiModel) {
            with(binding) {
                title.text = model.title

                subtitle.isVisible = model.subtitle != null
                subtitle.text = model.subtitle

                avatar.isVisible = model.image != null
                // A recycled holder keeps its previous userImages when the image is null, but the
                // avatar is hidden by the line above.
                model.image?.let { avatar.userImages = listOf(it) }

                // A selected option tints the check with colorPrimary, and an unselected one uses
                // alto.
                val accentColor = if (model.selected) R.color.colorPrimary else R.color.alto
                val color = ContextCompat.getColor(root.context, accentColor)
                ImageViewCompat.setImageTintList(check, ColorStateList.valueOf(color))
            }
            // The listener receives the model captured at bind time, so it stays current only
            // after rebinding.
            itemView.setOnClickListener { listener.onFilterClick(model) }
        }
    }

    private class ListDiffUtilCallback(
        private val oldValue: List<MultipleSelectionFilterContract.UiModel.Content.OptionUiModel>,
        private val newValue: List<MultipleSelectionFilterContract.UiModel.Content.OptionUiModel>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldValue.size
        override fun getNewListSize() = newValue.size

        /**
         * Rows are matched by id, so a row can move or update in place instead of being removed
         * and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldValue[oldItemPosition].id == newValue[newItemPosition].id

        /**
         * Only the selected flag is compared, so a row with the same id is rebound only when its
         * selection changes.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldValue[oldItemPosition].selected == newValue[newItemPosition].selected
    }
}
