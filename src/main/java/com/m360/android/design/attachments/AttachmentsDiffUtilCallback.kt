/*
 * Tells DiffUtil how two attachment lists relate. Rows match by id, and a matched row counts as
 * unchanged only when the whole model is equal.
 */
package com.m360.android.design.attachments

import androidx.recyclerview.widget.DiffUtil
import com.m360.mobile.design.AttachmentUiModel

internal class AttachmentsDiffUtilCallback(
    private val oldValue: List<AttachmentUiModel>,
    private val newValue: List<AttachmentUiModel>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldAttachment = oldValue[oldItemPosition]
        val newAttachment = newValue[newItemPosition]
        // Same id in both lists means a move or update rather than a remove plus insert.
        return oldAttachment.id == newAttachment.id
    }

    override fun getOldListSize() = oldValue.size

    override fun getNewListSize() = newValue.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldAttachment = oldValue[oldItemPosition]
        val newAttachment = newValue[newItemPosition]
        // Whole-model equality, so any changed field rebinds the row.
        return oldAttachment == newAttachment
    }
}
