/*
 * Wraps a BigAttachmentView as a RecyclerView row. create builds the view with a white background,
 * full width and a fixed height taken from resources. bind passes an attachment's file name and
 * image to that view.
 */
package com.m360.android.player.courseelements.ui.open.correction.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.BigAttachmentView
import com.m360.android.player.R
import com.m360.mobile.design.AttachmentUiModel

internal class ViewHolder(private val attachmentView: BigAttachmentView) : RecyclerView.ViewHolder(attachmentView.rootView) {

    fun bind(attachment: AttachmentUiModel) {
        attachmentView.setContent(attachment.fileName, attachment.image)
    }

    companion object {
        fun create(parent: ViewGroup): ViewHolder {
            val white = parent.context.resources.getColor(
                R.color.white,
            )
            val height = parent.context.resources
                .getDimension(R.dimen.openended_attachments_height).toInt()

            return ViewHolder(
                BigAttachmentView(parent.context).apply {
                    setBackgroundColor(white)
                    // Width matches the parent list. Height comes from the
                    // openended_attachments_height dimension, cut to whole pixels by toInt.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                },
            )
        }
    }
}
