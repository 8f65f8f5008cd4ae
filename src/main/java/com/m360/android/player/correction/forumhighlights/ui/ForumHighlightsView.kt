/*
 * Puts the design module's forum highlights view inside this FrameLayout and translates models for
 * it. The inner view is inflated once at construction and added as the only child. setUiModel maps
 * the local ForumHighlightsUiModel to the design module's model, and the click listener is passed
 * straight through.
 */
package com.m360.android.player.correction.forumhighlights.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.player.R
import com.m360.mobile.design.forumhighlights.ForumHighlightUiModel as DesignForumHighlightUiModel
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel as DesignForumHighlightsUiModel
import com.m360.android.design.forumhighlights.ForumHighlightsView as DesignForumHighlightsView

/**
 * The older forum highlights view of the older player screens (QuestionViewerFragment,
 * CorrectionForumViewHolder): it shows the older ForumHighlightsUiModel that
 * ForumHighlightsContract.View receives in the forum highlights view of the design module, and
 * hands its clicks to the given listener.
 */
class ForumHighlightsView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Declared before init so it exists when init adds it; inflated with this as parent for layout
     * params only, and the cast fails at construction if the layout's root is another type.
     */
    private val highlightsView = LayoutInflater.from(context)
        .inflate(R.layout.forum_highlights_view_older, this, false) as DesignForumHighlightsView

    init {
        addView(highlightsView)
    }

    fun setClickListener(listener: DesignForumHighlightsView.ClickListener) {
        highlightsView.clickListener = listener
    }

    /**
     * States without data map one to one; Content maps each message and passes the see-more model
     * and the connected user's picture through unchanged.
     */
    fun setUiModel(uiModel: ForumHighlightsUiModel) {
        highlightsView.setUiModel(
            when (uiModel) {
                ForumHighlightsUiModel.Loading -> DesignForumHighlightsUiModel.Loading
                ForumHighlightsUiModel.Disabled -> DesignForumHighlightsUiModel.Disabled
                ForumHighlightsUiModel.Error -> DesignForumHighlightsUiModel.Error
                is ForumHighlightsUiModel.Content -> DesignForumHighlightsUiModel.Content(
                    messages = uiModel.messages.map {
                        // Example: a message with likeCount 3 and replyCount 0 keeps those counts,
                        // its text and its liked and replied flags, while authorJob, elapsedTime
                        // and modificationDate are always null.
                        DesignForumHighlightUiModel(
                            authorName = it.authorName,
                            authorImage = it.authorImage,
                            authorJob = null,
                            elapsedTime = null,
                            modificationDate = null,
                            message = it.message,
                            liked = it.liked,
                            likeCount = it.likeCount,
                            replied = it.replied,
                            replyCount = it.replyCount,
                        )
                    },
                    forumHighlightsSeeMoreUiModel = uiModel.forumHighlightsSeeMoreUiModel,
                    connectedUserProfilePic = uiModel.connectedUserProfilePic,
                )
            }
        )
    }
}
