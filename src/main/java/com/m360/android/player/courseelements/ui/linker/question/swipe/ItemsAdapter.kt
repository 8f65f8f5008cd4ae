/*
 * Lists the linked pairs in a RecyclerView, with one ItemViewHolder per SelectItem.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import kotlin.properties.Delegates

class ItemsAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Each assignment diffs the old list against the new one and sends only the changes to the
     * adapter, so the view updates only when the property itself is assigned.
     */
    var items by Delegates.observable(emptyList<SelectItem>()) { _, old, new ->
        DiffUtil.calculateDiff(ItemsDiffUtilCallback(old, new))
            .dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int =
        items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder.create(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
        holder.bind(items[position])
}
