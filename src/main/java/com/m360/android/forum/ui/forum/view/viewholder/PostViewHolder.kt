/*
 * Binds one forum post into a row layout: author avatar and name, a Compose rich-text body, an
 * optional translation menu, an optional attachment thumbnail, the date, and reply, like and
 * report controls. Child views are looked up once at construction, and bind fills them from a
 * ForumItemUiModel.Post and wires their clicks to the optional Listener, mostly passing the post's
 * id. With a null listener every click does nothing. Divider and reply visibility are set from
 * outside through their own setters, separately from bind.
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
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.forum.R
import com.m360.android.forum.ui.forum.view.LikeView
import com.m360.android.richtext.RichTextView
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.ui.forum.model.ForumItemUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.ui.setImage

class PostViewHolder(itemView: View, private val listener: Listener?) :
    ForumViewHolder(itemView) {

    private val dividerView: View = itemView.findViewById(R.id.divider)
    private val authorImageView: ImageView = itemView.findViewById(R.id.authorImage)
    private val authorNameView: TextView = itemView.findViewById(R.id.authorName)
    private val richTextView: ComposeView = itemView.findViewById(R.id.richTextView)
    private val automatedTranslationMenu: View = itemView.findViewById(R.id.automatedTranslationMenu)
    private val translationToggleView: TextView = itemView.findViewById(R.id.translationToggle)
    private val settingsView: ImageView = itemView.findViewById(R.id.settings)
    private val linkedMediaView: ImageView = itemView.findViewById(R.id.linkedMedia)
    private val postDateView: TextView = itemView.findViewById(R.id.postDate)
    private val replyView: View = itemView.findViewById(R.id.reply)
    private val likeView: LikeView = itemView.findViewById(R.id.like)
    private val reportView: View = itemView.findViewById(R.id.report)

    init {
        // The composition is released when the row is detached from the window instead of living
        // as long as the holder.
        richTextView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    /**
     * Reads the state back from the view itself, so there is no separate flag to keep in sync;
     * only VISIBLE counts as true.
     */
    fun isDividerVisible(): Boolean = dividerView.visibility == View.VISIBLE

    fun setDividerVisible(visible: Boolean) {
        dividerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun isReplyEnabled(): Boolean = replyView.visibility == View.VISIBLE

    fun setReplyEnabled(enabled: Boolean) {
        replyView.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun bind(post: ForumItemUiModel.Post) {
        bindAuthor(post.author)
        // Each bind replaces the previous content, so a reused holder shows only the newly bound
        // post's body.
        richTextView.setContent {
            M360Theme {
                RichTextView(
                    richText = post.body.richText,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
        }
        bindAutomatedTranslationMenu(post)
        bindAttachment(post)
        postDateView.text = post.postDateText
        replyView.setOnClickListener { listener?.onReplyClick(post.id) }
        bindLikes(post)
        reportView.setOnClickListener { listener?.onReportPostClick(post.id) }
    }

    private fun bindAutomatedTranslationMenu(post: ForumItemUiModel.Post) {
        // The menu is shown only when a toggle title exists; a null title hides it.
        automatedTranslationMenu.visibility = when {
            post.body.toggleTranslationButtonTitle != null -> View.VISIBLE
            else -> View.GONE
        }
        // Listeners are attached only when the menu is visible; when hidden, listeners from an
        // earlier bind stay attached but their views are not shown.
        if (automatedTranslationMenu.visibility == View.VISIBLE) {
            translationToggleView.run {
                text = post.body.toggleTranslationButtonTitle
                setOnClickListener { listener?.onToggleTranslationPostClick(post.id) }
            }
            settingsView.setOnClickListener {
                listener?.onSettingsClick()
            }
        }
    }

    private fun bindAuthor(author: ForumItemUiModel.Author) {
        authorImageView.setImage(author.image)
        // Both the avatar and the name report the author's raw id string, so either one opens the
        // same user.
        authorImageView.setOnClickListener { listener?.onUserClick(author.id.raw) }
        authorNameView.text = author.name
        authorNameView.setOnClickListener { listener?.onUserClick(author.id.raw) }
    }

    private fun bindAttachment(post: ForumItemUiModel.Post) {
        linkedMediaView.visibility = when (post.attachmentId) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        linkedMediaView.setImage(post.attachmentImage)
        // The listener is set regardless of visibility; the view can only be clicked while
        // visible, which requires attachmentId to be non-null.
        linkedMediaView.setOnClickListener { listener?.onMediaClick(post.attachmentId!!) }
        // Attachment image not loaded yet: ask the listener to fetch it
        if (post.attachmentId != null && post.attachmentImage == null) {
            // View.post queues the request on the UI thread's message queue, so the listener runs
            // after the current binding work instead of inside it.
            linkedMediaView.post { listener?.onMediaNeededForPost(post.id) }
        }
    }

    private fun bindLikes(post: ForumItemUiModel.Post) {
        likeView.liked = post.liked
        likeView.likeCount = post.likeCount
        likeView.listener = createLikeListener(post)
        // Returns true (consumed) only when a listener exists; with no listener the long click is
        // left unhandled.
        likeView.setOnLongClickListener {
            listener?.run {
                onLikeLongClick(post.likingUserIds)
                true
            } ?: false
        }
    }

    /**
     * A new object is built on every bind so it captures the id of the post currently bound, not
     * one from an earlier bind.
     */
    private fun createLikeListener(post: ForumItemUiModel.Post) =
        object : LikeView.Listener {
            override fun onLike() {
                listener?.onPostLike(post.id)
            }

            override fun onUnlike() {
                listener?.onPostUnlike(post.id)
            }
        }

    interface Listener {

        fun onReplyClick(postId: Id<Post>)
        fun onUserClick(userId: String)
        fun onToggleTranslationPostClick(postId: Id<Post>)
        fun onSettingsClick()
        fun onMediaClick(mediaId: Id<IMedia>)
        fun onMediaNeededForPost(postId: Id<Post>)
        fun onPostLike(postId: Id<Post>)
        fun onPostUnlike(postId: Id<Post>)
        fun onReportPostClick(postId: Id<Post>)
        fun onLikeLongClick(likingUserIds: List<Id<IUser>>)
    }

    companion object {

        fun create(parent: ViewGroup, listener: Listener?): PostViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_forum_post, parent, false)
            return PostViewHolder(itemView, listener)
        }
    }
}
