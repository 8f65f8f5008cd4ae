/*
 * Lists answer options as checkable rows. The adapter holds which position is checked and binds
 * only that row as checked, while user checks go to onCheckListener. Setting items diffs against
 * the previous list, and setting checkedItemPosition refreshes the previously checked row.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

internal class SelectItemsAdapter : RecyclerView.Adapter<SelectItemViewHolder>() {

    var items by Delegates.observable(initialValue = listOf<SelectAnswerItem>()) { _, old, new ->
        DiffUtil.calculateDiff(
            SelectItemsDiffUtilCallback(
                oldValue = old,
                newValue = new,
            ),
        ).dispatchUpdatesTo(this)
    }

    var checkedItemPosition: Int? = null
        set(value) {
            val oldValue = field
            field = value
            // Only the old row is rebound. Changing from 2 to 5 redraws row 2 as unchecked, but
            // row 5 is not notified here. A null old value notifies nothing.
            if (oldValue != null && oldValue != value) notifyItemChanged(oldValue)
        }

    var onCheckListener: (item: SelectAnswerItem) -> Unit = { }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectItemViewHolder {
        return SelectItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SelectItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(
            selection = item,
            check = position == checkedItemPosition,
            checkListener = onCheckListener,
        )
    }
}
