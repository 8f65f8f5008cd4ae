/*
 * Displays one item of an order correction list, showing its text and displayed index with the
 * index badge always styled with the same background and text color. When the text view reports a
 * collapse, the holder passes the item's full text to its read-more listener.
 */
package com.m360.android.player.courseelements.ui.order.correction.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.player.R
import com.m360.android.player.databinding.OrderItemViewBinding
import com.m360.mobile.player.courseelements.ui.order.correction.OrderCorrectionUiModel

internal class ItemViewHolder(private val binding: OrderItemViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The adapter assigns this once, when the holder is created; if it stays null, collapse events
     * still return true but nothing else happens.
     */
    var onReadMoreClickListener: ((String) -> Unit)? = null

    fun bind(item: OrderCorrectionUiModel.Item) {
        binding.textView.text = item.text
        binding.indexView.text = item.displayedIndex
        binding.indexView.setBackgroundResource(R.drawable.bg_order_index_correct)
        binding.indexView.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                R.color.minShaft,
            ),
        )

        binding.textView.onCollapseListener = {
            onReadMoreClickListener?.invoke(item.text)
            true
        }
    }

    companion object {
        fun create(parent: ViewGroup): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = OrderItemViewBinding.inflate(inflater, parent, false)
            return ItemViewHolder(binding)
        }
    }
}
