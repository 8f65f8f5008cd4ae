/*
 * Feeds order correction items into ItemViewHolders. Holders copy the adapter's read-more listener
 * when they are created, and assigning a new list redraws every row.
 */
package com.m360.android.player.courseelements.ui.order.correction.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.player.courseelements.ui.order.correction.OrderCorrectionUiModel
import kotlin.properties.Delegates

internal class ItemsAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Set this before any holder is created; holders that already exist keep the value they
     * copied.
     */
    var onReadMoreClickListener: ((String) -> Unit)? = null

    /**
     * Any assignment triggers a full refresh, even when the new list equals the old one.
     */
    var items: List<OrderCorrectionUiModel.Item> by Delegates.observable(listOf()) { _, _, _ ->
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.create(parent).apply {
            onReadMoreClickListener = this@ItemsAdapter.onReadMoreClickListener
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
