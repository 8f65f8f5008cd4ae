/*
 * Fills one reply row from a LastReplyUiModel: child views are looked up once when the holder is
 * built, and every bind call overwrites their text, images, visibility and click listeners. The
 * reply body is drawn by a ComposeView hosting RichTextView in the app theme. The like button is
 * handed to a LikeToggleBinder that owns its labels and listeners. Translation and settings clicks
 * go to an optional listener, and the toggle click carries the bound reply's id.
 */
package com.m360.android.feed.ui.view.viewholder.component

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.feed.R
import com.m360.android.richtext.RichTextView
import com.m360.mobile.feed.ui.model.component.LastReplyUiModel
import com.m360.mobile.util.ui.setImage

/**
 * The holder can be bound again to another model; each bind replaces what the previous bind set,
 * except the listeners in the translation menu, which are only set while the menu is shown.
 */
class LastReplyViewHolder(
    val view: View,
    likeListener: LikeToggleBinder.OnLikeListener?,
    private val translationListener: OnTranslationListener?
) {
    private val authorImageView = view.findViewById<ImageView>(R.id.replyAuthorImage)
    private val authorNameView = view.findViewById<TextView>(R.id.replyAuthorName)
    private val richTextView = view.findViewById<ComposeView>(R.id.richText).apply {
        // The composition is disposed whenever the view leaves the window, so reattached rows rely
        // on the next bind call to set content again.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }
    private val automatedTranslationMenu = view.findViewById<View>(R.id.automatedTranslationMenu)
    private val translationToggleView = view.findViewById<TextView>(R.id.translationToggle)
    private val settingsView = view.findViewById<ImageView>(R.id.settings)
    private val linkedMediaView = view.findViewById<ImageView>(R.id.linkedMedia)
    private val likeCountView = view.findViewById<ToggleButton>(R.id.replyLikeCount)
    private val likeToggleBinder = LikeToggleBinder(likeListener)
    private val dateView = view.findViewById<TextView>(R.id.replyDate)
    private val replyView = view.findViewById<View>(R.id.replyReply)

    fun bind(uiModel: LastReplyUiModel) {
        authorImageView.setImage(uiModel.authorImage)
        authorNameView.text = uiModel.authorName
        richTextView.apply {
            // Each bind replaces the earlier composition content, and the rich text is cut to
            // three lines.
            setContent {
                M360Theme {
                    RichTextView(
                        richText = uiModel.content.richText,
                        modifier = Modifier.padding(top = 8.dp),
                        maxLines = 3
                    )
                }
            }
        }
        bindAutomatedTranslationMenu(uiModel)
        // Visibility follows the nullness of the attachment, and setImage is still called with a
        // null image when the view is hidden.
        linkedMediaView.isVisible = uiModel.attachmentImage != null
        linkedMediaView.setImage(uiModel.attachmentImage)
        likeToggleBinder.bindLikeToggle(likeCountView, uiModel.likeToggleData)
        dateView.text = uiModel.postedAt
    }

    private fun bindAutomatedTranslationMenu(uiModel: LastReplyUiModel) {
        // When the title is null the menu is hidden and no listeners are touched, so listeners
        // from an earlier bind stay attached to the hidden views.
        automatedTranslationMenu.isVisible = uiModel.content.toggleTranslationButtonTitle != null
        if (automatedTranslationMenu.isVisible) {
            translationToggleView.text = uiModel.content.toggleTranslationButtonTitle
            translationToggleView.setOnClickListener {
                // The lambda captures the id from this bind, so clicks report the reply that is
                // currently shown.
                translationListener?.onToggleTranslationReplyClick(uiModel.id)
            }
            settingsView.setOnClickListener { translationListener?.onSettingsClick() }
        }
    }

    /**
     * Bind never sets this listener, so callers set it separately and it survives rebinds.
     */
    fun setOnCommentClickListener(onCommentClickListener: View.OnClickListener) {
        replyView.setOnClickListener(onCommentClickListener)
    }

    interface OnTranslationListener {
        fun onToggleTranslationReplyClick(replyId: String)
        fun onSettingsClick()
    }
}
