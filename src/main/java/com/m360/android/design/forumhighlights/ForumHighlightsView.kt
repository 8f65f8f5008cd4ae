/*
 * Renders a forum highlights card from a ForumHighlightsUiModel passed to setUiModel, switching a
 * view flipper between loading, content, empty and error children. The content state fills three
 * fixed message rows and a see-more row. Taps on any row are forwarded, with the row's index, to
 * the single clickListener. The listener is read at tap time, so it can be set or replaced after
 * binding.
 */
package com.m360.android.design.forumhighlights

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.m360.android.design.databinding.ViewForumHighlightedForumBinding
import com.m360.android.design.extensions.flipView
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.util.ui.setImage

class ForumHighlightsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Inflates with this view as the parent, so the binding's views become children of this
     * layout.
     */
    private val binding = ViewForumHighlightedForumBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The order is fixed: a view's position in this list is the message index it displays and the
     * index reported to the listener.
     */
    private val highlightViews = with(binding) {
        listOf(message1, message2, message3)
    }

    var clickListener: ClickListener? = null

    init {
        // Both the see-more row and the empty-state view report seeCommentsClicked.
        listOf(binding.seeMore, binding.noForum).forEach {
            it.setOnClickListener { clickListener?.seeCommentsClicked() }
        }

        fixCardViewWhiteBackgroundBug()
    }

    /**
     * Gives each message row, the see-more row, the empty view and the error view a transparent
     * background, once at construction.
     */
    private fun fixCardViewWhiteBackgroundBug() {
        with(binding) {
            val views = highlightViews + seeMore + noForum + error
            views.forEach {
                it.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            }
        }
    }

    /**
     * Disabled hides the whole view instead of flipping to a child.
     */
    fun setUiModel(uiModel: ForumHighlightsUiModel) = when (uiModel) {
        ForumHighlightsUiModel.Loading -> setLoading()
        is ForumHighlightsUiModel.Content -> setContent(uiModel)
        ForumHighlightsUiModel.Disabled -> { isVisible = false }
        ForumHighlightsUiModel.Error -> setError()
    }

    private fun setLoading() = with(binding) {
        viewFlipper.flipView(ViewState.LOADING)
    }

    private fun setContent(uiModel: ForumHighlightsUiModel.Content) = with(binding) {
        // With no messages the EMPTY child is shown, but the rows below are still bound and all
        // end up hidden.
        if (uiModel.messages.isEmpty()) {
            viewFlipper.flipView(ViewState.EMPTY)
        } else {
            viewFlipper.flipView(ViewState.CONTENT)
        }

        // There are exactly three rows. With two messages, rows 0 and 1 are shown and row 2 is
        // hidden, and messages past index 2 are never displayed.
        for ((index, view) in highlightViews.withIndex()) {
            setMessageViewContent(uiModel, index, view)
        }

        seeMore.bind(uiModel.forumHighlightsSeeMoreUiModel)

        noForum.avatar.setImage(uiModel.connectedUserProfilePic)
    }

    private fun setMessageViewContent(
        uiModel: ForumHighlightsUiModel.Content,
        index: Int,
        messageView: ForumHighlightView
    ) {
        uiModel.messages.getOrNull(index).let { message ->
            messageView.isVisible = message != null
            message?.let(messageView::bind)
        }

        // These callbacks are reassigned on every bind and capture the row index, not the message.
        messageView.replyClicked = {
            clickListener?.replyClicked(index)
        }
        messageView.likeClicked = {
            clickListener?.likeClicked(index)
        }
        messageView.authorClicked = {
            clickListener?.authorClicked(index)
        }
    }

    private fun setError() = with(binding) {
        viewFlipper.flipView(ViewState.ERROR)
        // The listener is set again on every error state, and each call replaces the previous one.
        error.setOnClickListener { clickListener?.refreshClicked() }
    }

    interface ClickListener {
        fun seeCommentsClicked()
        fun replyClicked(index: Int)
        fun likeClicked(index: Int)
        fun authorClicked(index: Int)
        fun refreshClicked()
    }

    enum class ViewState {
        LOADING,
        CONTENT,
        EMPTY,
        ERROR
    }
}
