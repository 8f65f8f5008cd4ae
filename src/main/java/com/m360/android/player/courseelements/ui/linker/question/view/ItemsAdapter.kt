/*
 * Shows SelectItem rows in a RecyclerView with one ItemViewHolder per row. Assigning a new list
 * diffs it against the old one and dispatches only the changed positions.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import kotlin.properties.Delegates

internal class ItemsAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Only assigning a new list triggers the diff; changing the contents of the list already
     * assigned would not refresh any rows.
     */
    var items: List<SelectItem> by Delegates.observable(emptyList()) { _, old, new ->
        DiffUtil.calculateDiff(ItemsDiffUtilCallback(old, new)).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
