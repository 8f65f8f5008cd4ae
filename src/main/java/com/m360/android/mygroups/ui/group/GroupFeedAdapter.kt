/*
 * Wraps a feed adapter and optionally puts one welcome-message row in front of its items. Every
 * position and view type passes through an offset of 1 or 0, depending on whether a welcome
 * message is set. Changes to the wrapped feed reach the RecyclerView through an observer that
 * shifts their positions by the same offset. Changes to the welcome message itself are reported
 * from its setter, so the RecyclerView is told about the extra row as soon as it appears or
 * disappears.
 */
package com.m360.android.mygroups.ui.group

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.feed.ui.view.adapter.FeedRecyclerAdapter
import com.m360.mobile.richtext.RichTextElement

internal class GroupFeedAdapter(
    val feedAdapter: FeedRecyclerAdapter,
    private val listener: WelcomeMessageViewHolder.Listener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Registered once at construction, so feed updates are re-announced with shifted positions
        // for as long as this adapter exists.
        feedAdapter.registerAdapterDataObserver(AdapterDataObserver())
    }

    var welcomeMessage: List<RichTextElement> = emptyList()
        set(value) {
            // The old value is kept to choose among insert, change and remove. The constant passed
            // to notify is also used as the position, because the welcome row always sits at index
            // 0. Going from empty to empty sends no notification.
            val oldValue = field
            field = value
            if (value.isEmpty() && oldValue.isNotEmpty()) {
                notifyItemRemoved(ITEM_VIEW_TYPE_WELCOME)
            } else if (value.isNotEmpty() && oldValue.isNotEmpty()) {
                notifyItemChanged(ITEM_VIEW_TYPE_WELCOME)
            } else if (value.isNotEmpty()) {
                notifyItemInserted(ITEM_VIEW_TYPE_WELCOME)
            }
        }

    override fun getItemCount() =
        getPositionOffset() + feedAdapter.itemCount

    // Adapter position has been impacted by our welcomeMessage presence in the list
    private fun getPositionOffset() =
        if (welcomeMessage.isNotEmpty()) 1 else 0

    override fun getItemViewType(position: Int) =
        when {
            // Example with a welcome message: outer position 0 is the welcome row, and outer
            // position 3 maps to feed position 2.
            position == 0 && welcomeMessage.isNotEmpty() -> ITEM_VIEW_TYPE_WELCOME
            else -> feedAdapter.getItemViewType(position - getPositionOffset())
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_VIEW_TYPE_WELCOME -> WelcomeMessageViewHolder.create(parent, listener)
            else -> feedAdapter.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when {
            // The cast holds because position 0 with a non-empty message was given the welcome
            // view type, so it was created by WelcomeMessageViewHolder.create.
            position == 0 && welcomeMessage.isNotEmpty() -> (holder as WelcomeMessageViewHolder).bind(welcomeMessage)
            else -> feedAdapter.onBindViewHolder(holder, position - getPositionOffset())
        }
    }

    private inner class AdapterDataObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // A full refresh has no positions to shift, so it is passed on unchanged.
            notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            // The offset is read when the callback runs, so it reflects whether the welcome row is
            // present at that moment.
            notifyItemRangeRemoved(positionStart + getPositionOffset(), itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyItemMoved(fromPosition + getPositionOffset(), toPosition + getPositionOffset())
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart + getPositionOffset(), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart + getPositionOffset(), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart + getPositionOffset(), itemCount, payload)
        }
    }
}

private const val ITEM_VIEW_TYPE_WELCOME = 0
