/*
 * Feeds a list of AttachmentUiModel into AttachmentViewHolder rows. Assigning attachments diffs
 * the old list against the new one and sends item-level change notifications instead of a full
 * refresh.
 */
package com.m360.android.design.attachments

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.mobile.design.AttachmentUiModel
import kotlin.properties.Delegates

internal class AttachmentsAdapter(var listener: Listener?) :
    RecyclerView.Adapter<AttachmentViewHolder>() {

    interface Listener : AttachmentViewHolder.Listener

    /**
     * The diff runs synchronously on the thread that assigns the list, before the assignment
     * returns.
     */
    var attachments: List<AttachmentUiModel> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        DiffUtil.calculateDiff(
            AttachmentsDiffUtilCallback(
                oldValue,
                newValue
            )
        ).dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        return AttachmentViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
        // The listener is set on every bind, so after listener changes only rows bound afterwards
        // get the new one.
        holder.attachmentView.listener = listener
    }
}
