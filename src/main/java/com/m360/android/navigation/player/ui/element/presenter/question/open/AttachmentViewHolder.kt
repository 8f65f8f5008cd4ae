/*
 * Holds the title, delete button and separator views of one attachment row, and sets the
 * separator's visibility once, when the holder is created.
 */
package com.m360.android.navigation.player.ui.element.presenter.question.open

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R

internal class AttachmentViewHolder(itemView: View, enableSeparators: Boolean) : RecyclerView.ViewHolder(itemView) {

    val deleteButton: View = itemView.findViewById(R.id.delete_button)
    val title: TextView = itemView.findViewById(R.id.title)

    val separator: View = itemView.findViewById(R.id.attachment_separator)

    init {
        enableSeparators(enableSeparators)
    }

    private fun enableSeparators(enable: Boolean) {
        // INVISIBLE hides the separator but keeps its layout space, unlike GONE.
        separator.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }
}
