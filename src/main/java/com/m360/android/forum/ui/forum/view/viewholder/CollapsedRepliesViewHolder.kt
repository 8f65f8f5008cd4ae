/*
 * Shows a row standing for a run of hidden replies, either after or before the visible ones, with
 * a pluralized count and a tap handler. One holder and layout serve both directions. bindNext or
 * bindPrevious picks the string resource and the listener callback.
 */
package com.m360.android.forum.ui.forum.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.m360.android.forum.R
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel

/**
 * With selectable = false the inflated view is used as is, with no overlay frame around it.
 */
class CollapsedRepliesViewHolder(
    itemView: View,
    private val listener: Listener?,
) : ForumViewHolder(itemView, selectable = false) {
    private val previousNextText = itemView.findViewById<TextView>(R.id.previous_next_text)
    private val resources = itemView.resources

    fun bindNext(nextReplies: ForumItemUiModel.CollapsedNextReplies) {
        // Each bind replaces the click handler, so a recycled row only reports the model and
        // direction it was last bound to.
        itemView.setOnClickListener { listener?.onOpenNextClick(nextReplies) }
        // The size is passed twice: once to choose the plural form and once as the format
        // argument. For example, 3 hidden replies picks the plural form for 3 and shows 3.
        previousNextText.text = resources.getQuantityString(
            R.plurals.number_next_answers,
            nextReplies.hiddenReplies.size,
            nextReplies.hiddenReplies.size,
        )
    }

    fun bindPrevious(previousReplies: ForumItemUiModel.CollapsedPreviousReplies) {
        itemView.setOnClickListener { listener?.onOpenPreviousClick(previousReplies) }
        previousNextText.text = resources.getQuantityString(
            R.plurals.number_previous_answers,
            previousReplies.hiddenReplies.size,
            previousReplies.hiddenReplies.size,
        )
    }

    interface Listener {
        fun onOpenNextClick(nextReplies: ForumItemUiModel.CollapsedNextReplies)
        fun onOpenPreviousClick(previousReplies: ForumItemUiModel.CollapsedPreviousReplies)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: Listener?,
        ): CollapsedRepliesViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.view_forum_collapsed_replies, parent, false)

            return CollapsedRepliesViewHolder(view, listener)
        }
    }
}
