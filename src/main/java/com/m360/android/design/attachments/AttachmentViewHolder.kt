/*
 * Wraps an AttachmentView built in code as a RecyclerView row. create sizes it to the parent's
 * full width and a fixed height from resources, with a solid background, and bind pushes one
 * AttachmentUiModel into it.
 */
package com.m360.android.design.attachments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.AttachmentView
import com.m360.android.design.R
import com.m360.mobile.design.AttachmentUiModel

internal class AttachmentViewHolder(
    val attachmentView: AttachmentView
) : RecyclerView.ViewHolder(attachmentView) {

    /**
     * Lets adapter listeners be passed straight to the AttachmentView.
     */
    interface Listener : AttachmentView.Listener

    companion object {

        fun create(parent: ViewGroup): AttachmentViewHolder {
            val height = parent.resources.getDimensionPixelOffset(R.dimen.attachment_height)
            // The color is read once per holder and applied when the row view is built.
            val backgroundColor = parent.resources.getColor(R.color.alabaster)
            return AttachmentViewHolder(
                AttachmentView(parent.context)
                    .apply {
                        layoutParams =
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                        setBackgroundColor(backgroundColor)
                    })
        }
    }

    fun bind(uiModel: AttachmentUiModel) {
        attachmentView.setUiModel(uiModel)
    }
}
