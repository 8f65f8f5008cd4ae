/*
 * Displays one mention suggestion as a RecyclerView row. bind shows the group or user image
 * depending on isGroup, sets the name, and marks unselectable suggestions with an overlay and a
 * disabled row. A click passes the bound suggestion to the optional listener.
 */
package com.m360.android.forum.ui.createpost.view.suggestions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.forum.R
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel.MentionSuggestion
import com.m360.mobile.util.ui.setImage

internal class SuggestionViewHolder(
    itemView: View,
    val listener: Listener?,
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * Inflates the row without attaching it to the parent, since RecyclerView adds the row
         * itself.
         */
        fun create(parent: ViewGroup, listener: Listener?): SuggestionViewHolder {
            val context = parent.context
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_suggestion,
                parent,
                false,
            )

            return SuggestionViewHolder(view, listener)
        }
    }

    private val userImageView = itemView.findViewById<ImageView>(R.id.userImage)
    private val groupImageView = itemView.findViewById<ImageView>(R.id.groupImage)
    private val nameView = itemView.findViewById<TextView>(R.id.name)
    private val unselectableOverlay = itemView.findViewById<View>(R.id.unselectableOverlay)

    fun bind(mentionSuggestion: MentionSuggestion) {
        // Both images are updated on every bind because holders are reused. The user image becomes
        // invisible rather than gone, so it keeps its layout space.
        groupImageView.isVisible = mentionSuggestion.isGroup
        userImageView.isInvisible = mentionSuggestion.isGroup

        if (mentionSuggestion.isGroup) {
            groupImageView.setImage(mentionSuggestion.image)
        } else {
            userImageView.setImage(mentionSuggestion.image)
        }

        nameView.text = mentionSuggestion.name

        // An unselectable suggestion shows the overlay and disables the row.
        unselectableOverlay.isGone = mentionSuggestion.isSelectable

        itemView.isEnabled = mentionSuggestion.isSelectable
        // The lambda captures this bind's suggestion; nothing happens when the listener is null.
        itemView.setOnClickListener { listener?.onSuggestionSelected(mentionSuggestion) }
    }

    interface Listener {
        fun onSuggestionSelected(mentionSuggestion: MentionSuggestion)
    }
}
