/*
 * Builds and fills the correction pager's forum page. create inflates the page under the
 * RecyclerView without attaching it and sets the highlights' click listener. bind writes the
 * title, its colour, the background, the explanation and the highlights into the same views on
 * every call.
 */
package com.m360.android.player.correction.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.toColorInt
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.player.databinding.CorrectionForumViewBinding
import com.m360.android.richtext.RichTextView
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.player.correction.ui.CorrectionUiModel

/**
 * First page of the correction pager: the correction's title and explanation above the forum
 * highlights of the element.
 */
internal class CorrectionForumViewHolder(
    private val binding: CorrectionForumViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            forumHighlightClickListener: ForumHighlightsView.ClickListener,
        ): CorrectionForumViewHolder {
            val binding = CorrectionForumViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Set once at creation, not in bind, so a recycled holder keeps the same listener.
            binding.forumHighlights.clickListener = forumHighlightClickListener
            return CorrectionForumViewHolder(binding)
        }
    }

    fun bind(correction: CorrectionUiModel.Content, forumHighlight: ForumHighlightsUiModel) = with(binding) {
        titleView.text = correction.titleString
        titleView.setTextColor(correction.titleColor.toColorInt(root.context))
        correctionContainer.setBackgroundResource(correction.backgroundId)
        // setContent replaces whatever a previous bind drew, so a recycled holder shows only the
        // new explanation.
        correctionView.setContent {
            M360Theme(true) {
                RichTextView(richText = correction.explanation)
            }
        }
        forumHighlights.setUiModel(forumHighlight)
    }
}
