/*
 * Binds one older post model to the row's views, which are found once at construction. bind
 * converts the older author and like data to the current types that AuthorViewHolder and
 * LikeToggleBinder take. Like taps write back into the older data before the listener hears of
 * them.
 */
package com.m360.android.feed.ui.view.older

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.feed.R
import com.m360.android.feed.ui.model.PostFeedItemUiModel
import com.m360.android.feed.ui.view.FeedItemListener
import com.m360.android.feed.ui.view.viewholder.component.AuthorViewHolder
import com.m360.android.feed.ui.view.viewholder.component.LikeToggleBinder
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

/**
 * The earlier feed list's post row: its author, text, reply count and like toggle. The author and
 * like clicks reach [listener] through [rowListener].
 */
class PostFeedItemOlderViewHolder(
    itemView: View,
    private val listener: FeedItemListener,
    rowListener: AuthorViewHolder.OnAuthorClickListener,
) : RecyclerView.ViewHolder(itemView) {

    private val authorViewHolder = AuthorViewHolder(itemView.findViewById(R.id.author_layout), rowListener)
    private val textView: TextView = itemView.findViewById(R.id.postText)
    private val replyCountView: TextView = itemView.findViewById(R.id.replyCount)
    private val likeToggle: ToggleButton = itemView.findViewById(R.id.like)

    fun bind(uiModel: PostFeedItemUiModel) {
        authorViewHolder.bind(uiModel.author.toCurrent())
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks rather than
        // blank lines.
        textView.text = HtmlCompat.fromHtml(uiModel.content.contentHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
        replyCountView.text = uiModel.replyCount
        bindLikeToggle(uiModel)
    }

    /**
     * Toggling updates the older like data in place, so a later bind of the same model keeps it.
     */
    private fun bindLikeToggle(uiModel: PostFeedItemUiModel) {
        // A new binder and callback are made on every bind, so a recycled row answers for the
        // model it now shows.
        val data = uiModel.likeToggleData
        LikeToggleBinder(object : LikeToggleBinder.OnLikeListener {
            override fun onLikeClicked(likeId: String, likeCollection: String) {
                // The model changes before the listener is told, so a rebind shows the tap: a
                // count of 4 becomes 5 on like and 4 again on unlike.
                data.isLiked = true
                data.likeCount++
                listener.onLikeClicked(likeId, likeCollection)
            }

            override fun onUnlikeClicked(likeId: String, likeCollection: String) {
                data.isLiked = false
                data.likeCount--
                listener.onUnlikeClicked(likeId, likeCollection)
            }

            // The ids the binder passes are not used; the older string ids from data go out
            // instead, since FeedItemListener takes strings.
            override fun onLikeLongClicked(likingUserIds: List<Id<IUser>>) =
                listener.onLikeLongClicked(data.likingUserIds)
        }).bindLikeToggle(likeToggle, data.toCurrent())
    }

    companion object {
        /**
         * Inflated with attachToRoot false: the parent supplies layout params, and RecyclerView
         * adds the view itself.
         */
        fun create(
            parent: ViewGroup,
            listener: FeedItemListener,
            rowListener: AuthorViewHolder.OnAuthorClickListener,
        ) = PostFeedItemOlderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_feed_item_post_older, parent, false),
            listener,
            rowListener,
        )
    }
}
