/*
 * Shows the row that offers to expand a post's replies. It displays the reply count as a plural
 * string and sends taps, with the bound model, to a listener.
 */
package com.m360.android.forum.ui.forum.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.m360.android.forum.R
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel

class OpenRepliesViewHolder(
    itemView: View,
    private val listener: Listener?,
) : ForumViewHolder(itemView, selectable = false) {
    private val replyCountView = itemView.findViewById<TextView>(R.id.reply_count)

    fun bind(openReplies: ForumItemUiModel.OpenReplies) {
        // The handler is reset on each bind so a recycled row reports its current model. create
        // takes a non-null listener, although the constructor accepts null.
        itemView.setOnClickListener { listener?.onOpenRepliesClick(openReplies) }
        // The count both selects the plural form and fills the number, so a count of 1 uses the
        // singular wording with 1.
        replyCountView.text = replyCountView.resources.getQuantityString(
            R.plurals.display_replies,
            openReplies.replyCount,
            openReplies.replyCount,
        )
    }

    interface Listener {
        fun onOpenRepliesClick(openReplies: ForumItemUiModel.OpenReplies)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: Listener,
        ): OpenRepliesViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.view_forum_open_replies, parent, false)

            return OpenRepliesViewHolder(view, listener)
        }
    }
}
