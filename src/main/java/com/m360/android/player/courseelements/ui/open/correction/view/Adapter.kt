/*
 * Lists attachment models in a RecyclerView, creating a ViewHolder for each row and binding it to
 * the attachment at its position.
 */
package com.m360.android.player.courseelements.ui.open.correction.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.design.AttachmentUiModel

internal class Adapter : RecyclerView.Adapter<ViewHolder>() {
    var attachments: List<AttachmentUiModel> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, because the new list is not diffed against the
            // previous one.
            notifyDataSetChanged()
        }

    override fun getItemCount() = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(attachments[position])
    }
}
