/*
 * Backs a RecyclerView list of SelectAnswerItem rows in which at most one position is marked as
 * checked. Assigning items diffs the old and new lists with SelectItemsDiffUtilCallback and
 * dispatches only the changed rows. Each SelectItemViewHolder reads checkedItemPosition and
 * onCheckListener at bind time.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

internal class SelectItemsAdapter : RecyclerView.Adapter<SelectItemViewHolder>() {

    /**
     * The diff runs synchronously on the calling thread each time the list is reassigned. An entry
     * whose item is unchanged but whose other data changed is rebound in place rather than removed
     * and reinserted.
     */
    var items: List<SelectAnswerItem> by Delegates.observable(
        emptyList(),
        { _, oldValue, newValue ->
            DiffUtil
                .calculateDiff(SelectItemsDiffUtilCallback(oldValue, newValue))
                .dispatchUpdatesTo(this)
        }
    )

    var onCheckListener: ((item: SelectAnswerItem) -> Unit) = { _ -> }

    /**
     * Moving from 2 to 5 rebinds only row 2. Setting 3 to 3, or null to 4, rebinds nothing.
     */
    var checkedItemPosition: Int? = null
        set(value) {
            val currentlyCheckedItemPosition = field
            field = value
            // Rebind the previously checked row so it no longer shows as checked
            when {
                currentlyCheckedItemPosition == null -> Unit
                currentlyCheckedItemPosition == value -> Unit
                else -> notifyItemChanged(currentlyCheckedItemPosition)
            }
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectItemViewHolder {
        return SelectItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SelectItemViewHolder, position: Int) {
        holder.bind(
            selection = items[position],
            check = checkedItemPosition != null && position == checkedItemPosition,
            checkListener = onCheckListener
        )
    }
}
