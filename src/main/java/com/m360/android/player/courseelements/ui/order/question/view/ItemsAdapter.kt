/*
 * Binds the ordering question's items to ItemViewHolder rows, and keeps the shown order in items,
 * which is diffed against the previous list on every assignment.
 */
package com.m360.android.player.courseelements.ui.order.question.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.player.courseelements.ui.order.question.Old_OrderQuestionUiModel
import kotlin.properties.Delegates

internal class ItemsAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    var onStartDragListener: ((ItemViewHolder) -> Unit)? = null

    var items: List<Old_OrderQuestionUiModel.Content.Item> by Delegates.observable(emptyList()) {
            _, oldValue, newValue ->
        DiffUtil.calculateDiff(ItemsDiffUtilCallback(oldValue, newValue)).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The listener is copied at creation, so later changes to it do not reach holders that
        // already exist.
        return ItemViewHolder.create(parent).also {
            it.onStartDragListener = onStartDragListener
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Moves one item. For [A, B, C] moved from 0 to 2, A is removed to give [B, C], then
        // inserted at 2 to give [B, C, A].
        items = items.toMutableList().apply {
            add(toPosition, removeAt(fromPosition))
        }
        return true
    }
}
