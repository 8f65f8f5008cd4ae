/*
 * Displays a dismissible welcome message as rich text inside a list row. The holder forwards taps
 * on its close and don't-show-again controls to an optional listener and passes itself along, so
 * the listener can work out which row was tapped. create inflates the row layout and wires up a
 * new holder.
 */
package com.m360.android.mygroups.ui.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.mygroups.R
import com.m360.android.richtext.RichTextComposeView
import com.m360.mobile.richtext.RichTextElement

class WelcomeMessageViewHolder(
    itemView: View,
    private val listener: Listener?
) : RecyclerView.ViewHolder(itemView) {

    private val closeView: View = itemView.findViewById(R.id.close)
    private val richTextView: RichTextComposeView = itemView.findViewById(R.id.richTextView)
    private val doNotDisplayView: View = itemView.findViewById(R.id.do_not_display)

    init {
        // With no listener, clicks do nothing. Passing this holder lets the receiver read its
        // adapter position.
        closeView.setOnClickListener { listener?.onWelcomeMessageCloseClicked(this) }
        doNotDisplayView.setOnClickListener { listener?.onDoNotDisplayWelcomeMessageAgainClicked(this) }
    }

    fun bind(welcomeMessage: List<RichTextElement>) {
        // Only the rich text changes on bind; the click handlers set up in init stay the same
        // across rebinds.
        richTextView.richText = welcomeMessage
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: Listener?
        ): WelcomeMessageViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_group_welcome_message, parent, false)
            return WelcomeMessageViewHolder(
                view,
                listener
            )
        }
    }

    interface Listener {
        fun onWelcomeMessageCloseClicked(viewHolder: WelcomeMessageViewHolder)
        fun onDoNotDisplayWelcomeMessageAgainClicked(viewHolder: WelcomeMessageViewHolder)
    }
}
