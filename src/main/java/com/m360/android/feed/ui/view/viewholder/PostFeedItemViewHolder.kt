/*
 * Binds one post in a feed RecyclerView by copying a PostFeedItemUiModel onto the inflated post
 * layout. bind shows or hides each optional section (pinned badge, translation menu, attachment,
 * course element preview, link previews, last reply) and installs click handlers. Every handler
 * forwards to the single nullable Listener given at construction, and that same object is cast to
 * the sub-interfaces that the author, like and last-reply helpers expect. Because holders are
 * recycled, visibility is recomputed on every bind from the current model. Most click listeners
 * are also replaced on every bind, so state from an earlier row does not leak into the next.
 */
package com.m360.android.feed.ui.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.feed.R
import com.m360.android.feed.ui.view.viewholder.component.AuthorViewHolder
import com.m360.android.feed.ui.view.viewholder.component.CourseElementPreviewViewHolder
import com.m360.android.feed.ui.view.viewholder.component.LastReplyViewHolder
import com.m360.android.feed.ui.view.viewholder.component.LikeToggleBinder
import com.m360.android.richtext.RichTextView
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.feed.ui.model.PostFeedItemUiModel
import com.m360.mobile.feed.ui.model.component.CourseElementPreviewUiModel
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage

/**
 * The listener may be null; every click handler calls it with a safe call, so a null listener
 * turns all taps into no-ops.
 */
class PostFeedItemViewHolder(
    itemView: View,
    private val listener: Listener?
) : RecyclerView.ViewHolder(itemView) {

    private val pinnedContainer = itemView.findViewById<View>(R.id.pinnedContainer)
    /**
     * The cast succeeds because Listener extends OnAuthorClickListener, and a null listener casts
     * to null through the nullable type.
     */
    private val authorViewHolder = AuthorViewHolder(
        itemView.findViewById(R.id.author_layout),
        listener as AuthorViewHolder.OnAuthorClickListener?
    )

    /**
     * With DisposeOnDetachedFromWindow, the composition is disposed when the row detaches from the
     * window. bind calls setContent again whenever the holder is reused.
     */
    private val richTextView = itemView.findViewById<ComposeView>(R.id.richText).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }
    private val automatedTranslationMenu =
        itemView.findViewById<View>(R.id.automatedTranslationMenu)

    private val translationToggleView = itemView.findViewById<TextView>(R.id.translationToggle)
    private val settingsView = itemView.findViewById<ImageView>(R.id.settings)
    private val attachmentImageView = itemView.findViewById<ImageView>(R.id.attachmentImage)
    private val courseElementPreviewViewHolder =
        CourseElementPreviewViewHolder(itemView.findViewById(R.id.courseElementPreview))
    private val previewsContainer = itemView.findViewById<ViewGroup>(R.id.previews)
    private val likeToggle = itemView.findViewById<ToggleButton>(R.id.like)
    /**
     * The same cast pattern as the author helper, relying on Listener extending OnLikeListener.
     */
    private val likeToggleBinder = LikeToggleBinder(listener as LikeToggleBinder.OnLikeListener?)
    private val replyCount = itemView.findViewById<TextView>(R.id.comment)
    /**
     * The one listener object is handed over twice, once for likes and once for translation
     * toggles on the last reply.
     */
    private val lastReplyViewHolder = LastReplyViewHolder(
        itemView.findViewById(R.id.lastReply),
        listener as LikeToggleBinder.OnLikeListener?,
        listener as LastReplyViewHolder.OnTranslationListener?,
    )
    private val seeRepliesView = itemView.findViewById<TextView>(R.id.seeReplies)
    private val actionButton = itemView.findViewById<View>(R.id.actionButton)

    fun bind(uiModel: PostFeedItemUiModel) {
        pinnedContainer.isVisible = uiModel.isPinned

        bindAuthor(uiModel)
        // setContent replaces whatever a previous bind composed in this recycled ComposeView, so
        // only the current post's rich text is shown.
        richTextView.setContent {
            M360Theme {
                RichTextView(
                    richText = uiModel.content.richText,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
        }
        bindAutomatedTranslationMenu(uiModel)
        bindAttachment(uiModel.attachment, uiModel.attachmentImage)
        bindCourseElementPreview(uiModel.courseElementPreview)
        bindPreviews(uiModel.previews)
        likeToggleBinder.bindLikeToggle(likeToggle, uiModel.likeToggleData)
        bindActionButton(uiModel)
        bindReplyCount(uiModel)
        bindLastReply(uiModel)
        bindSeeReplies(uiModel)
    }

    /**
     * The menu exists only when the model supplies a toggle title. Its click listeners are set
     * only when it is shown, which is enough because a hidden menu cannot be tapped.
     */
    private fun bindAutomatedTranslationMenu(uiModel: PostFeedItemUiModel) {
        automatedTranslationMenu.isVisible =
            uiModel.content.toggleTranslationButtonTitle != null

        if (automatedTranslationMenu.isVisible) {
            translationToggleView.text = uiModel.content.toggleTranslationButtonTitle
            translationToggleView.setOnClickListener {
                listener?.onToggleTranslationPostClick(uiModel.id)
            }

            settingsView.setOnClickListener {
                listener?.onSettingsClick()
            }
        }
    }

    private fun bindAuthor(uiModel: PostFeedItemUiModel) {
        authorViewHolder.bind(uiModel.author)
        authorViewHolder.setTargetNameOnClickListener(
            getTargetClickListener(uiModel.targetId, uiModel.targetType)
        )
    }

    /**
     * Maps the post's target collection to a click handler for the author's target name. A null
     * type, or any type not listed below, yields null.
     */
    private fun getTargetClickListener(
        targetId: String,
        targetType: PostCollectionType?
    ): View.OnClickListener? {
        return when (targetType) {
            // Courses and Users convert targetId with toId(), while Groups passes the raw string,
            // as onGroupClicked takes a String.
            PostCollectionType.Courses -> View.OnClickListener {
                listener?.onCourseClicked(
                    this,
                    targetId.toId()
                )
            }

            PostCollectionType.Groups -> View.OnClickListener {
                listener?.onGroupClicked(
                    this,
                    targetId
                )
            }

            PostCollectionType.Users -> View.OnClickListener {
                listener?.onUserClicked(
                    this,
                    targetId.toId()
                )
            }

            else -> null
        }
    }

    /**
     * Visibility depends on media alone, not on attachmentImage, so the view can be shown with a
     * null image passed to setImage.
     */
    private fun bindAttachment(media: SimpleMedia?, attachmentImage: Image?) {
        attachmentImageView.isVisible = media != null
        if (media != null) {
            attachmentImageView.setImage(attachmentImage)
            attachmentImageView.setOnClickListener { listener?.onMediaClicked(this, media.id) }
        }
    }

    /**
     * Both listener bindings run even when the preview is absent, so a recycled row's old handlers
     * are overwritten with null.
     */
    private fun bindCourseElementPreview(uiModel: CourseElementPreviewUiModel?) {
        courseElementPreviewViewHolder.view.isVisible = uiModel != null
        if (uiModel != null) {
            courseElementPreviewViewHolder.bind(uiModel)
        }
        bindCourseElementPreviewClickListener(uiModel)
        bindCourseElementPreviewReactionRecapClickListener(uiModel)
    }

    /**
     * The local val named listener shadows the property, which is why the callback reaches the
     * holder's listener through this.listener.
     */
    private fun bindCourseElementPreviewClickListener(uiModel: CourseElementPreviewUiModel?) {
        val listener = if (uiModel != null) {
            View.OnClickListener {
                this.listener?.onCourseElementClicked(
                    this,
                    uiModel.courseElementId,
                    uiModel.courseElementType,
                    uiModel.courseId
                )
            }
        } else {
            null
        }
        courseElementPreviewViewHolder.view.setOnClickListener(listener)
    }

    private fun bindCourseElementPreviewReactionRecapClickListener(uiModel: CourseElementPreviewUiModel?) {
        // A handler is built for any non-null preview, but it is only attached when reactionsCount
        // is non-null.
        val listener = if (uiModel != null) {
            View.OnClickListener {
                this.listener?.onReactionsRecapClick(
                    uiModel.courseElementId,
                    uiModel.courseElementType
                )
            }
        } else {
            null
        }
        // The recap is only clickable when there are reactions to show
        courseElementPreviewViewHolder.setOnReactionsRecapClickListener(
            if (uiModel?.reactionsCount != null) listener else null
        )
    }

    /**
     * Clearing first stops recycled rows from piling up previews. For example, binding a model
     * with 2 previews after one with 3 leaves exactly 2 children, and an empty list hides the
     * container.
     */
    private fun bindPreviews(previewUiModels: List<PostFeedItemUiModel.PreviewUiModel>) {
        previewsContainer.removeAllViews()
        previewsContainer.isVisible = previewUiModels.isNotEmpty()
        previewUiModels.forEach { addPreviewView(it) }
    }

    private fun addPreviewView(uiModel: PostFeedItemUiModel.PreviewUiModel) {
        // Inflating with attachToRoot false and then calling addView keeps the container's layout
        // params while letting the view be configured before it is added.
        LayoutInflater.from(previewsContainer.context)
            .inflate(R.layout.view_feed_item_preview, previewsContainer, false)
            .apply {
                findViewById<ImageView>(R.id.previewThumbnail).setImage(uiModel.image)
                findViewById<TextView>(R.id.previewTitle).text = uiModel.text
                setOnClickListener {
                    // previewId is interpreted per type: Course and Path convert it with toId(),
                    // while Website passes it unchanged as the URL string.
                    when (uiModel.previewType) {
                        // Inside apply, this is the inflated preview view, so the holder is named
                        // with a qualified this.
                        PostFeedItemUiModel.PreviewType.Course -> listener?.onCourseClicked(
                            this@PostFeedItemViewHolder,
                            uiModel.previewId.toId()
                        )

                        PostFeedItemUiModel.PreviewType.Path -> listener?.onPathClicked(
                            this@PostFeedItemViewHolder,
                            uiModel.previewId.toId()
                        )

                        PostFeedItemUiModel.PreviewType.Website -> listener?.onWebsitePreviewClicked(
                            uiModel.previewId
                        )
                    }
                }
                previewsContainer.addView(this)
            }
    }

    /**
     * Tapping the reply count opens the comments with isReplyMode false.
     */
    private fun bindReplyCount(uiModel: PostFeedItemUiModel) {
        replyCount.text = uiModel.replyCount
        replyCount.setOnClickListener(getCommentClickListener(uiModel, false))
    }

    /**
     * The comment click handler is set even when there is no last reply, though the view is hidden
     * in that case.
     */
    private fun bindLastReply(uiModel: PostFeedItemUiModel) {
        lastReplyViewHolder.view.isVisible = uiModel.lastReply != null
        uiModel.lastReply?.let { lastReplyViewHolder.bind(it) }
        lastReplyViewHolder.setOnCommentClickListener(getCommentClickListener(uiModel, true))
    }

    private fun bindSeeReplies(uiModel: PostFeedItemUiModel) {
        seeRepliesView.text = uiModel.seeRepliesTextId
        // isReplyMode is the inverse of seeRepliesHasResponse. When the post has responses the tap
        // opens them in normal mode (false); otherwise it opens reply mode (true).
        seeRepliesView.setOnClickListener(getCommentClickListener(uiModel, !uiModel.seeRepliesHasResponse))
    }

    /**
     * Returns a fresh listener capturing this model. The three callers differ only in isReplyMode:
     * the reply count passes false, the last reply passes true, and see replies passes
     * !seeRepliesHasResponse.
     */
    private fun getCommentClickListener(
        uiModel: PostFeedItemUiModel,
        isReplyMode: Boolean
    ): View.OnClickListener {
        return View.OnClickListener {
            listener?.onCommentClicked(
                this,
                uiModel.targetId,
                uiModel.targetType,
                uiModel.postId,
                isReplyMode
            )
        }
    }

    private fun bindActionButton(uiModel: PostFeedItemUiModel) {
        // The post's postId, not its targetId, identifies which post the actions menu applies to.
        actionButton.setOnClickListener { listener?.onActionsClicked(this, uiModel.postId) }
    }

    /**
     * Extends the three helper interfaces so one object can serve every callback and survive the
     * casts in the field initialisers.
     */
    interface Listener :
        AuthorViewHolder.OnAuthorClickListener,
        LikeToggleBinder.OnLikeListener,
        LastReplyViewHolder.OnTranslationListener {
        fun onToggleTranslationPostClick(postId: String)
        /**
         * The holder passes targetId as elementId and the post's postId as highlightedPostId.
         */
        fun onCommentClicked(
            postFeedItemViewHolder: PostFeedItemViewHolder,
            elementId: String,
            type: PostCollectionType,
            highlightedPostId: String,
            isReplyMode: Boolean
        )

        fun onWebsitePreviewClicked(websiteUrl: String)
        fun onPathClicked(postFeedItemViewHolder: PostFeedItemViewHolder, pathId: Id<IPath>)
        fun onCourseClicked(postFeedItemViewHolder: PostFeedItemViewHolder, courseId: Id<ICourse>)
        fun onCourseElementClicked(
            postFeedItemViewHolder: PostFeedItemViewHolder,
            elementId: Id<ICourseElement>,
            elementType: CourseElementType,
            courseId: Id<ICourse>
        )

        fun onMediaClicked(postFeedItemViewHolder: PostFeedItemViewHolder, mediaId: Id<IMedia>)
        fun onGroupClicked(postFeedItemViewHolder: PostFeedItemViewHolder, groupId: String)
        fun onUserClicked(postFeedItemViewHolder: PostFeedItemViewHolder, userId: Id<IUser>)
        fun onActionsClicked(postFeedItemViewHolder: PostFeedItemViewHolder, postId: String)
        fun onReactionsRecapClick(
            elementId: Id<ICourseElement>,
            courseElementType: CourseElementType
        )
    }

    companion object {
        /**
         * Inflates view_feed_item_post without attaching it to the parent, which RecyclerView
         * requires because it attaches item views itself.
         */
        fun create(parent: ViewGroup, listener: Listener?): PostFeedItemViewHolder =
            PostFeedItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_feed_item_post, parent, false),
                listener
            )
    }
}
