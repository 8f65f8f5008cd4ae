/*
 * Shows SelectItem rows through ItemViewHolder. Assigning a new list to items diffs it against the
 * previous one with ItemsDiffUtilCallback and dispatches only the resulting inserts, removals,
 * moves and changes.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

internal class ItemsAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * The diff runs synchronously on the calling thread on every assignment, even when the new
     * list equals the old one.
     */
    var items by Delegates.observable(initialValue = listOf<SelectItem>()) { _, old, new ->
        DiffUtil.calculateDiff(
            ItemsDiffUtilCallback(
                oldValue = old,
                newValue = new,
            ),
        ).dispatchUpdatesTo(this)
    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(selection = items[position])
    }
}
