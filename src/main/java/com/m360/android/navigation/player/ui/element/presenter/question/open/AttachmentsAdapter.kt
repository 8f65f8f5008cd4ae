/*
 * Holds a list of attachments and shows each one as a RecyclerView row with a title, an optional
 * delete button and an optional separator. Callers change the list through the public methods, and
 * each one sends a matching notify call to the RecyclerView. When a modified listener is given, an
 * observer registered at construction turns full refreshes, insertions and removals into
 * onItemModified calls. Taps on a row go to the click callback together with that row's
 * attachment.
 */
package com.m360.android.navigation.player.ui.element.presenter.question.open

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.R
import com.m360.android.core.attachment.core.entity.Attachment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Adapter where an item is an attachment element
 */
internal class AttachmentsAdapter(
    container: ViewGroup,
    onItemModifiedListener: OnItemModifiedListener?,
    private val onItemClickCallback: OnItemClickedCallback?
) : RecyclerView.Adapter<AttachmentViewHolder>() {

    /**
     * CopyOnWriteArrayList iterators work on a snapshot, so the forEachIndexed loops below can
     * remove or change items without throwing ConcurrentModificationException.
     */
    val attachments = CopyOnWriteArrayList<Attachment>()

    /**
     * A change redraws every row, and setting the same value again does nothing.
     */
    var enableItemDelete: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * This value is read only in onCreateViewHolder, so it applies to a row when that row's holder
     * is created.
     */
    var enableItemSeparators = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private val inflater = LayoutInflater.from(container.context)

    init {
        onItemModifiedListener?.let {
            // This observer is registered once and receives every notify call made by this
            // adapter.
            registerAdapterDataObserver(OnItemModifiedObserver(it))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AttachmentViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = inflater.inflate(R.layout.item_attachments, viewGroup, false)
        return AttachmentViewHolder(view, this.enableItemSeparators)
    }

    override fun onBindViewHolder(attachmentViewHolder: AttachmentViewHolder, position: Int) {
        val attachment = attachments[position]
        bindItemTitleAndClickListener(attachment, attachmentViewHolder)
        // The delete listener is set again on every bind and captures the position of that bind.
        bindDeleteButton(attachmentViewHolder, position)
    }

    private fun bindItemTitleAndClickListener(attachment: Attachment, attachmentViewHolder: AttachmentViewHolder) {
        attachmentViewHolder.title.text = attachment.displayName
        // With no callback, no click listener is set on the rows.
        onItemClickCallback?.let { listener ->
            attachmentViewHolder.itemView.setOnClickListener { view ->
                listener.onItemClicked(view, attachment)
            }
        }
    }

    private fun bindDeleteButton(attachmentViewHolder: AttachmentViewHolder, position: Int) {
        if (this.enableItemDelete) {
            attachmentViewHolder.deleteButton.visibility = View.VISIBLE
            attachmentViewHolder.deleteButton.setOnClickListener {
                removeAttachment(position)
            }
        } else {
            // INVISIBLE keeps the button's space in the row.
            attachmentViewHolder.deleteButton.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount() = attachments.size

    /**
     * A null list keeps the current items but still refreshes every row. An empty list clears the
     * items.
     */
    fun setAttachments(newAttachments: List<Attachment>?) {
        if (newAttachments != null) {
            attachments.clear()
            attachments.addAll(newAttachments)
        }
        notifyDataSetChanged()
    }

    fun add(attachment: Attachment) {
        attachments.add(attachment)
        // After the add, itemCount is the new size, so itemCount - 1 is the appended index. For
        // example, with two items the insert is reported at position 2.
        notifyItemInserted(itemCount - 1)
    }

    fun removeAttachments() {
        attachments.clear()
        notifyDataSetChanged()
    }

    private fun removeAttachment(position: Int) {
        // Positions outside the list are ignored.
        if (position in 0 until itemCount) {
            attachments.removeAt(position)
            notifyDataSetChanged()
        }
    }

    fun removeAttachment(attachmentId: String) {
        attachments.forEachIndexed { index, attachment ->
            if (attachment.mediaId == attachmentId) {
                attachments.removeAt(index)
                notifyDataSetChanged()
            }
        }
    }

    fun updateUploadedAttachment(oldAttachmentId: String, newAttachmentId: String) {
        attachments.forEachIndexed { index, attachment ->
            if (attachment.mediaId == oldAttachmentId) {
                // The mediaId is changed on the stored Attachment object itself, so every
                // reference to that object sees the new id.
                attachment.mediaId = newAttachmentId
                // This call reaches onItemRangeChanged, which the observer does not override, so
                // the modified listener is not notified.
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Only full changes, insertions and removals are forwarded. Item-changed events are not.
     */
    private class OnItemModifiedObserver(private val listener: OnItemModifiedListener) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            listener.onItemModified()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            listener.onItemModified()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            listener.onItemModified()
        }
    }

    interface OnItemModifiedListener {
        fun onItemModified()
    }

    interface OnItemClickedCallback {
        fun onItemClicked(view: View, attachment: Attachment)
    }
}
