/*
 * Shows one forum comment in a list row and turns taps on it into callbacks. create inflates the
 * row layout. bind copies author, body, date, like state and attachment visibility into the views
 * and wires click handlers that capture the bound comment. bindAttachment fills the thumbnail in a
 * separate step. Every callback goes through the nullable listener, so a holder built without one
 * shows content but reacts to no taps.
 */
package com.m360.android.forum.ui.forum.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.image.ElementThumbnailViewImpl
import com.m360.android.core.utils.image.ImageManagerFactory
import com.m360.android.core.utils.time.TimeToTextMapper
import com.m360.android.forum.R
import com.m360.android.forum.ui.forum.model.Comment
import com.m360.android.forum.ui.forum.view.LikeView
import com.m360.android.forum.ui.mentions.OnMentionClickListener
import com.m360.android.forum.ui.mentions.PostContentBinder
import com.m360.mobile.forum.core.entity.Mention as CurrentMention
import com.m360.mobile.forum.core.entity.PostContent as CurrentPostContent
import com.m360.mobile.util.ui.setImage

class CommentViewHolder(
    itemView: View,
    private val listener: Listener?,
    private val timeToTextMapper: TimeToTextMapper,
    private val imageManagerFactory: ImageManagerFactory,
) : ForumViewHolder(
    itemView,
) {
    /**
     * Views are looked up once at construction, so each rebind only updates these cached
     * references.
     */
    private val dividerView: View = itemView.findViewById(R.id.divider)
    private val authorImageView: ImageView = itemView.findViewById(R.id.authorImage)
    private val authorNameView: TextView = itemView.findViewById(R.id.authorName)
    private val messageView: TextView = itemView.findViewById(R.id.message)
    private val linkedMediaView: ElementThumbnailViewImpl = itemView.findViewById(R.id.linkedMedia)
    private val postDateView: TextView = itemView.findViewById(R.id.postDate)
    private val replyView: View = itemView.findViewById(R.id.reply)
    private val likeView: LikeView = itemView.findViewById(R.id.like)

    /**
     * Reads back true only for VISIBLE; setting false hides the divider with GONE, so it takes no
     * space.
     */
    var isDividerVisible: Boolean
        get() = dividerView.visibility == View.VISIBLE
        set(value) {
            dividerView.isVisible = value
        }

    fun bind(comment: Comment) {
        authorImageView.setImage(imageManagerFactory.user().getPortrait(comment.author.id))
        authorImageView.setOnClickListener { listener?.onUserClick(comment.author.id) }
        authorNameView.text = comment.author.name
        authorNameView.setOnClickListener { listener?.onUserClick(comment.author.id) }
        // The body is copied into the content model the binder accepts: each mention keeps its id,
        // group flag and disabled flag, and the other two fields get an empty list and null. The
        // listener doubles as mention click handler, which its OnMentionClickListener supertype
        // allows.
        PostContentBinder().bind(messageView, comment.body.run { CurrentPostContent(contentHtml, mentions.map { CurrentMention(it.id, it.isGroup, it.disabled) }, emptyList(), null) }, listener)
        // Only visibility is set here; the thumbnail image is drawn by bindAttachment once the
        // media is known.
        linkedMediaView.isVisible = comment.attachmentId != null
        // A missing post date sets empty text, so a recycled row never keeps the previous
        // comment's date.
        postDateView.text = comment.postDate?.let(timeToTextMapper::getRelativeTimeText).orEmpty()
        replyView.setOnClickListener { listener?.onReplyClick(comment) }
        likeView.liked = comment.liked
        likeView.likeCount = comment.likeCount
        // A new listener is set on each bind so like toggles report the id of the comment now
        // shown, not one from an earlier binding.
        likeView.listener = object : LikeView.Listener {
            override fun onLike() {
                listener?.onCommentLike(comment.id)
            }

            override fun onUnlike() {
                listener?.onCommentUnlike(comment.id)
            }
        }
        // onLikeLongClick returns Unit, so let turns any call into true and the long press counts
        // as handled; with a null listener the result is false and the press is left unhandled.
        likeView.setOnLongClickListener {
            listener?.onLikeLongClick(comment.likingUserIds)
                ?.let { true }
                ?: false
        }
    }

    fun bindAttachment(media: Media) {
        imageManagerFactory.media(media).symbolOnThumbnail(media, linkedMediaView)
    }

    interface Listener : OnMentionClickListener {
        fun onLikeLongClick(likingUserIds: List<String>)
        fun onCommentLike(commentId: String)
        fun onCommentUnlike(commentId: String)
        fun onUserClick(userId: String)
        fun onReplyClick(comment: Comment)
    }

    companion object {
        /**
         * Inflates without attaching to parent, leaving attachment to the list that owns the row.
         */
        fun create(
            parent: ViewGroup,
            listener: Listener?,
            timeToTextMapper: TimeToTextMapper,
            imageManagerFactory: ImageManagerFactory,
        ) = CommentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_forum_comment, parent, false),
            listener,
            timeToTextMapper,
            imageManagerFactory,
        )
    }
}
