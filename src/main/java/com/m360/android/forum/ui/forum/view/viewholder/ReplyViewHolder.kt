/*
 * Binds one forum reply to a RecyclerView row: the author, the rich-text body in Compose, an
 * optional translation menu, an optional media thumbnail, the post date and like state. Each user
 * action is forwarded to an optional Listener as a reply id, user id or media id, so the holder
 * keeps no reply state of its own. Call create to inflate the row, then bind every time the holder
 * is given a reply.
 */
package com.m360.android.forum.ui.forum.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.forum.R
import com.m360.android.forum.ui.forum.view.LikeView
import com.m360.android.richtext.RichTextView
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.ui.setImage

/**
 * The view lookups run once per holder, so bind only reassigns the contents and listeners of views
 * that already exist.
 */
public open class ReplyViewHolder(
    itemView: View,
    private val listener: Listener?,
) : ForumViewHolder(itemView) {
    private val authorImageView = itemView.findViewById<ImageView>(R.id.authorImage)
    private val authorNameView = itemView.findViewById<TextView>(R.id.authorName)
    private val richTextView = itemView.findViewById<ComposeView>(R.id.richTextView)
    private val automatedTranslationMenu = itemView.findViewById<View>(R.id.automatedTranslationMenu)
    private val translationToggleView = itemView.findViewById<TextView>(R.id.translationToggle)
    private val settingsView = itemView.findViewById<ImageView>(R.id.settings)
    private val linkedMediaView = itemView.findViewById<ImageView>(R.id.linkedMedia)
    private val postDateView = itemView.findViewById<TextView>(R.id.postDate)
    private val likeView = itemView.findViewById<LikeView>(R.id.like)
    private val reportView = itemView.findViewById<View>(R.id.report)

    init {
        // The Compose body is disposed when the row leaves the window, and the next bind builds it
        // again with setContent.
        richTextView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindow,
        )
    }

    /**
     * Every bind replaces the click listeners and content, so a recycled holder never keeps
     * callbacks that point at an earlier reply.
     */
    public fun bind(reply: ForumItemUiModel.Reply) {
        bindAuthor(reply.author)

        richTextView.setContent {
            M360Theme {
                RichTextView(
                    richText = reply.body.richText,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
        }

        bindAutomatedTranslationMenu(reply)
        bindAttachment(reply)
        postDateView.text = reply.postDateText
        bindLikes(reply)

        reportView.setOnClickListener { listener?.onReportReplyClick(replyId = reply.id) }
    }

    private fun bindAutomatedTranslationMenu(
        reply: ForumItemUiModel.Reply,
    ) {
        // A null toggle title means no translation is offered, so the whole menu, settings button
        // included, is hidden.
        automatedTranslationMenu.visibility = if (reply.body.toggleTranslationButtonTitle == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Text and listeners are set only while the menu is shown.
        if (automatedTranslationMenu.visibility == View.VISIBLE) {
            translationToggleView.text = reply.body.toggleTranslationButtonTitle

            translationToggleView.setOnClickListener {
                listener?.onToggleTranslationReplyClick(
                    replyId = reply.id,
                )
            }
            settingsView.setOnClickListener { listener?.onSettingsClick() }
        }
    }

    private fun bindAuthor(author: ForumItemUiModel.Author) {
        authorImageView.setImage(author.image)
        authorImageView.setOnClickListener { listener?.onUserClick(author.id.raw) }
        authorNameView.text = author.name
        authorNameView.setOnClickListener { listener?.onUserClick(author.id.raw) }
    }

    private fun bindAttachment(reply: ForumItemUiModel.Reply) {
        // Both flags are set from the same null check, so a missing attachment hides the thumbnail
        // without keeping its space.
        linkedMediaView.isVisible = (reply.attachmentId != null)
        linkedMediaView.isGone = (reply.attachmentId == null)
        linkedMediaView.setImage(reply.attachmentImage)

        // The thumbnail is gone whenever the attachment id is null, so a click can only happen
        // when the id exists.
        linkedMediaView.setOnClickListener { listener?.onMediaClick(reply.attachmentId!!) }

        // The attachment is known but its image is not loaded yet: ask for it
        if ((reply.attachmentId != null) && (reply.attachmentImage == null)) {
            // Posting defers the request until after bind returns, so the listener is not invoked
            // in the middle of binding the row.
            linkedMediaView.post { listener?.onMediaNeededForReply(reply.id) }
        }
    }

    private fun bindLikes(reply: ForumItemUiModel.Reply) {
        likeView.liked = reply.liked
        likeView.likeCount = reply.likeCount
        likeView.listener = createLikeListener(reply = reply)
        // Returning true consumes the long press only when a listener can handle it; with no
        // listener it returns false and the event is passed on.
        likeView.setOnLongClickListener {
            if (listener != null) {
                listener.onLikeLongClick(reply.likingUserIds)
                true
            } else {
                false
            }
        }
    }

    /**
     * The returned object captures the reply from this bind, so like and unlike report the id of
     * the reply currently shown.
     */
    private fun createLikeListener(reply: ForumItemUiModel.Reply): LikeView.Listener {
        return object : LikeView.Listener {
            override fun onLike() {
                listener?.onReplyLike(replyId = reply.id)
            }

            override fun onUnlike() {
                listener?.onReplyUnlike(replyId = reply.id)
            }
        }
    }

    public interface Listener {
        public fun onUserClick(userId: String)
        public fun onReportReplyClick(replyId: Id<Reply>)
        public fun onMediaClick(mediaId: Id<IMedia>)
        public fun onMediaNeededForReply(replyId: Id<Reply>)
        public fun onReplyUnlike(replyId: Id<Reply>)
        public fun onReplyLike(replyId: Id<Reply>)
        public fun onLikeLongClick(likingUserIds: List<Id<IUser>>)
        public fun onToggleTranslationReplyClick(replyId: Id<Reply>)
        public fun onSettingsClick()
    }

    public companion object {
        /**
         * Inflating with attachToRoot false leaves it to the RecyclerView to add the row to the
         * parent, while the parent still supplies the layout params.
         */
        public fun create(
            parent: ViewGroup,
            listener: Listener?,
        ): ReplyViewHolder {
            val rootView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.view_forum_reply, parent, false)

            return ReplyViewHolder(rootView, listener)
        }
    }
}
