/*
 * Holds the attachment list and hands each row's item to ViewHolder.bind; replacing the list goes
 * through setAttachments only.
 */
package com.m360.android.player.courseelements.ui.openendedquestioncorrection.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.player.courseelements.ui.openendedquestioncorrection.OpenEndedCorrectionContract

/**
 * The attachments list of the older open-ended correction body (OpenEndedCorrectionView), one
 * ViewHolder row per attachment.
 */
internal class Adapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Empty until the first setAttachments, so the list starts with no rows.
     */
    private var attachments: List<OpenEndedCorrectionContract.UiModel.Attachment> = emptyList()

    /**
     * Every call redraws all rows.
     */
    fun setAttachments(attachments: List<OpenEndedCorrectionContract.UiModel.Attachment>) {
        this.attachments = attachments
        notifyDataSetChanged()
    }

    /**
     * The row count follows the list held now.
     */
    override fun getItemCount() = attachments.size

    /**
     * Every row uses the same ViewHolder type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder.create(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position comes from RecyclerView and indexes the current list.
        holder.bind(attachments[position])
    }
}
