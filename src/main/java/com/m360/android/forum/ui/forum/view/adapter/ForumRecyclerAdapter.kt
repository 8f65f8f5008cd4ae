/*
 * Renders the forum list. Each ForumItemUiModel subtype maps to a view type constant and a view
 * holder, and all holders share the one Listener. Assigning items diffs the old and new lists so
 * that only changed rows are notified. Changing selectedPostId or isReplyEnabled rebinds every
 * row, but only when the value actually differs. Binding also sets each row's selected state from
 * selectedPostId.
 */
package com.m360.android.forum.ui.forum.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.forum.ui.forum.view.viewholder.CollapsedRepliesViewHolder
import com.m360.android.forum.ui.forum.view.viewholder.CourseElementContextViewHolder
import com.m360.android.forum.ui.forum.view.viewholder.ForumViewHolder
import com.m360.android.forum.ui.forum.view.viewholder.OpenRepliesViewHolder
import com.m360.android.forum.ui.forum.view.viewholder.PostViewHolder
import com.m360.android.forum.ui.forum.view.viewholder.ReplyViewHolder
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel
import com.m360.mobile.id.Id
import kotlin.properties.Delegates

class ForumRecyclerAdapter(
    private val listener: Listener,
) : RecyclerView.Adapter<ForumViewHolder>() {

    /**
     * The diff is computed synchronously on the calling thread. Its result is then dispatched as
     * granular insert, remove, move and change notifications.
     */
    var items: List<ForumItemUiModel> by Delegates.observable(emptyList()) { _, old, new ->
        DiffUtil.calculateDiff(ForumDiffUtilCallback(old, new))
            .dispatchUpdatesTo(this)
    }

    /**
     * Every row is rebound because selection is worked out per row in onBindViewHolder, and
     * non-matching rows must be deselected too.
     */
    var selectedPostId: Id<Post>? by Delegates.observable(null) { _, old, new ->
        if (old != new) notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Only Post rows read this flag in bindCommentViewHolder, yet the whole range is rebound.
     */
    var isReplyEnabled: Boolean by Delegates.observable(true) { _, old, new ->
        if (old != new) notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else branch, so adding a new subtype needs a branch here and a view type
     * constant.
     */
    override fun getItemViewType(position: Int): Int = when (val viewModel: ForumItemUiModel = items[position]) {
        is ForumItemUiModel.Context -> COURSE_ELEMENT_CONTEXT
        is ForumItemUiModel.Post -> COMMENT
        is ForumItemUiModel.Reply -> REPLY
        is ForumItemUiModel.CollapsedNextReplies -> COLLAPSED_REPLIES_NEXT
        is ForumItemUiModel.CollapsedPreviousReplies -> COLLAPSED_REPLIES_PREVIOUS
        is ForumItemUiModel.OpenReplies -> OPEN_CLOSE_REPLIES
    }

    /**
     * Both collapsed types share one holder class. The two bind methods of that holder are chosen
     * later, in bindCollapsedRepliesViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumViewHolder = when (viewType) {
        COURSE_ELEMENT_CONTEXT -> CourseElementContextViewHolder.create(parent) {
            listener.onCourseElementContextClick()
        }
        COMMENT -> PostViewHolder.create(parent, listener)
        REPLY -> ReplyViewHolder.create(parent, listener)
        COLLAPSED_REPLIES_NEXT, COLLAPSED_REPLIES_PREVIOUS -> CollapsedRepliesViewHolder.create(parent, listener)
        OPEN_CLOSE_REPLIES -> OpenRepliesViewHolder.create(parent, listener)
        else -> throw IllegalArgumentException("Unknown viewType : $viewType")
    }

    /**
     * The casts rely on getItemViewType having produced the holder for this same position; a
     * mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: ForumViewHolder, position: Int) {
        val cellData = items[position]

        when (holder) {
            is CourseElementContextViewHolder -> holder.bind((cellData as ForumItemUiModel.Context).contextUiModel)
            is PostViewHolder -> bindCommentViewHolder(holder, cellData, position)
            is ReplyViewHolder -> holder.bind(cellData as ForumItemUiModel.Reply)
            is OpenRepliesViewHolder -> holder.bind(cellData as ForumItemUiModel.OpenReplies)
            is CollapsedRepliesViewHolder -> bindCollapsedRepliesViewHolder(cellData, holder)
        }

        // If no post is selected, every row is selected. If post X is selected, only the Post row
        // with id X is selected; all others are unselected, replies included.
        holder.setSelected(selectedPostId?.let { cellData is ForumItemUiModel.Post && cellData.id == selectedPostId } ?: true)
    }

    private fun bindCommentViewHolder(
        holder: PostViewHolder,
        cellData: ForumItemUiModel,
        position: Int,
    ) {
        holder.bind(cellData as ForumItemUiModel.Post)
        // The row at position 0 gets no divider, and every later post gets one.
        holder.setDividerVisible(position > 0)
        holder.setReplyEnabled(isReplyEnabled)
    }

    private fun bindCollapsedRepliesViewHolder(
        cellData: ForumItemUiModel,
        holder: CollapsedRepliesViewHolder,
    ) = when (cellData) {
        is ForumItemUiModel.CollapsedPreviousReplies -> holder.bindPrevious(cellData)
        is ForumItemUiModel.CollapsedNextReplies -> holder.bindNext(cellData)
        else -> Unit
    }

    /**
     * A single object must implement every holder listener interface plus the context click.
     */
    interface Listener :
        PostViewHolder.Listener,
        ReplyViewHolder.Listener,
        OpenRepliesViewHolder.Listener,
        CollapsedRepliesViewHolder.Listener {

        fun onCourseElementContextClick()
    }

    companion object {
        /**
         * These ids only need to be distinct and to agree between getItemViewType and
         * onCreateViewHolder.
         */
        private const val COMMENT = 0
        private const val REPLY = 1
        private const val COLLAPSED_REPLIES_NEXT = 2
        private const val COLLAPSED_REPLIES_PREVIOUS = 3
        private const val OPEN_CLOSE_REPLIES = 4
        private const val COURSE_ELEMENT_CONTEXT = -1
    }
}
