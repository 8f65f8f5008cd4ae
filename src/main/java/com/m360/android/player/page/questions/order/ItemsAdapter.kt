package com.m360.android.player.page.questions.order

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.player.page.questions.order.OrderQuestionUiModel
import kotlin.properties.Delegates

/**
 * Adapter to display question items with [ItemViewHolder]s.
 */
internal class ItemsAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Every assignment diffs against the previous list and posts only the changes, so moves
     * animate instead of redrawing the whole list.
     */
    var items: List<OrderQuestionUiModel.Content.Item> by Delegates.observable(emptyList()) { _, oldItems, newItems ->
        DiffUtil.calculateDiff(ItemsDiffUtilCallback(oldItems, newItems))
            .dispatchUpdatesTo(this)
    }

    var onStartDragListener: ((ItemViewHolder) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.create(parent).apply {
            // The listener is copied when a holder is created, so it has to be set before the
            // adapter builds any view holder.
            onStartDragListener = this@ItemsAdapter.onStartDragListener
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Handles item move from one position to another.
     *
     * @param fromPosition The position of the item to move.
     * @param toPosition The new position of the item.
     * @return Always true.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // A new list is assigned, not changed in place, so the observable delegate fires and the
        // diff sees both the old and new order. With [A,B,C] and a move from 0 to 2, the result is
        // [B,C,A].
        items = items.toMutableList()
            .apply { add(toPosition, removeAt(fromPosition)) }
        return true
    }
}
