/*
 * Builds and fills RecyclerView rows for open-ended correction attachments. create makes a
 * BigAttachmentView with a white background, the parent's full width and a fixed height, and bind
 * writes one attachment's text and image into it.
 */
package com.m360.android.player.courseelements.ui.openendedquestioncorrection.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.BigAttachmentView
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.openendedquestioncorrection.OpenEndedCorrectionContract

internal class ViewHolder(private val attachmentView: BigAttachmentView) :
    RecyclerView.ViewHolder(attachmentView.rootView) {

    companion object {
        fun create(parent: ViewGroup): ViewHolder {
            val bgColor = parent.context.resources.getColor(R.color.white)
            // getDimension returns pixels as a float, so toInt truncates any fraction.
            val size =
                parent.context.resources.getDimension(R.dimen.openended_attachments_height).toInt()
            return ViewHolder(
                BigAttachmentView(parent.context).also {
                    it.setBackgroundColor(bgColor)
                    it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                }
            )
        }
    }

    fun bind(attachment: OpenEndedCorrectionContract.UiModel.Attachment) {
        attachmentView.setContent(attachment.attachmentText, attachment.attachmentImage)
    }
}
