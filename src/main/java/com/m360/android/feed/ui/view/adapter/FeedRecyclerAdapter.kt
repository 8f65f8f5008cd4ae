/*
 * Holds the list of feed items shown in a RecyclerView and maps each item to a view holder by its
 * kind. setFeed replaces the list and lets DiffUtil send fine-grained changes. setNoMore adds or
 * removes a single loading footer at the end. Both work on the same list, so setFeed carries the
 * footer over. Clicks go to one shared listener, which is handed to the holders when they are
 * created, so it must be set before rows are built.
 */
package com.m360.android.feed.ui.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.m360.android.feed.ui.view.viewholder.CourseFeedItemViewHolder
import com.m360.android.feed.ui.view.viewholder.FooterViewHolder
import com.m360.android.feed.ui.view.viewholder.PinnedPostsFooterViewHolder
import com.m360.android.feed.ui.view.viewholder.PostFeedItemViewHolder
import com.m360.mobile.feed.ui.model.CourseFeedItemUiModel
import com.m360.mobile.feed.ui.model.FeedItemUiModel
import com.m360.mobile.feed.ui.model.PinnedPostsFooterUiModel
import com.m360.mobile.feed.ui.model.PostFeedItemUiModel

class FeedRecyclerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val feed: MutableList<FeedItemUiModel> = mutableListOf()

    var listener: Listener? = null

    fun setFeed(newFeed: List<FeedItemUiModel>) {
        // A snapshot copy is needed because feed is cleared next; without it the diff would
        // compare the list with itself.
        val old = feed.toList()
        feed.clear()
        feed.addAll(newFeed)
        // Keep the loading footer at the end if it was shown before
        (old.lastOrNull() as? FooterFeedItemUiModel)?.let {
            feed.add(it)
        }
        // Example: old [A, B, footer] and new [A, C] give feed [A, C, footer], so the diff reports
        // B removed and C inserted while the footer stays.
        DiffUtil
            .calculateDiff(FeedDiffUtilCallback(old, feed))
            .dispatchUpdatesTo(this)
    }

    fun setNoMore(noMore: Boolean) {
        val last = feed.lastOrNull()
        if (noMore && last is FooterFeedItemUiModel) {
            // Removing the last element means the footer's old index equals the new size, e.g.
            // size 4 becomes 3 and notifyItemRemoved(3) is called.
            feed.removeAt(feed.lastIndex)
            notifyItemRemoved(feed.size)
        } else if (!noMore && last !is FooterFeedItemUiModel) {
            feed.add(FooterFeedItemUiModel)
            notifyItemInserted(feed.lastIndex)
        }
    }

    override fun getItemCount() = feed.size

    /**
     * Any kind not listed falls back to the unknown type.
     */
    override fun getItemViewType(position: Int): Int = when (feed[position]) {
        is PostFeedItemUiModel -> ITEM_VIEW_TYPE_POST
        is CourseFeedItemUiModel -> ITEM_VIEW_TYPE_COURSE
        is FooterFeedItemUiModel -> ITEM_VIEW_TYPE_FOOTER
        is PinnedPostsFooterUiModel -> ITEM_VIEW_TYPE_PINNED_POSTS_FOOTER
        else -> ITEM_VIEW_TYPE_UNKNOWN
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_POST -> PostFeedItemViewHolder.create(parent, listener)
            ITEM_VIEW_TYPE_COURSE -> CourseFeedItemViewHolder.create(parent, listener)
            ITEM_VIEW_TYPE_FOOTER -> FooterViewHolder.create(parent)
            ITEM_VIEW_TYPE_PINNED_POSTS_FOOTER -> PinnedPostsFooterViewHolder.create(
                parent,
                listener
            )

            else -> UnknownViewHolder.create(parent)

        }
    }

    /**
     * Footer and unknown holders have nothing to bind. The casts rely on getItemViewType and
     * onCreateViewHolder pairing each holder with its model kind.
     */
    override fun onBindViewHolder(parentHolder: RecyclerView.ViewHolder, position: Int) {
        val item = feed[position]
        when (parentHolder) {
            is PostFeedItemViewHolder -> parentHolder.bind(item as PostFeedItemUiModel)
            is CourseFeedItemViewHolder -> parentHolder.bind(item as CourseFeedItemUiModel)
            is PinnedPostsFooterViewHolder -> parentHolder.bind(item as PinnedPostsFooterUiModel)
        }
    }

    /**
     * Returns the first index whose id matches, or null when none does; the footer item answers to
     * its own id.
     */
    fun getItemPosition(itemId: String): Int? {
        val position = feed.indexOfFirst { itemId == it.id }
        return if (position == -1) null else position
    }

    /**
     * One listener type covers the callbacks of every holder that takes a listener, so the adapter
     * passes the same object to each of them.
     */
    interface Listener : PostFeedItemViewHolder.Listener, CourseFeedItemViewHolder.Listener,
        PinnedPostsFooterViewHolder.Listener

    companion object {
        const val ITEM_VIEW_TYPE_POST = 1
        const val ITEM_VIEW_TYPE_COURSE = 4
        const val ITEM_VIEW_TYPE_FOOTER = 6
        const val ITEM_VIEW_TYPE_PINNED_POSTS_FOOTER = 7
        const val ITEM_VIEW_TYPE_UNKNOWN = -1
    }
}
