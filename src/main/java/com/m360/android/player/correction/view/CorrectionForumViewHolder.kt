/*
 * Binds the forum page of the older correction pager and keeps a SeeMoreToggler over the same
 * binding. create sets the forum click listener once per holder, while bind fills the correction
 * and highlights for each page; collapseCorrection lets the pager fold the explanation back from
 * outside.
 */
package com.m360.android.player.correction.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.correction.databinding.CorrectionForumViewBinding

/**
 * The forum page of the older correction pager (CorrectionPagerAdapter): the correction's title and
 * explanation, which its SeeMoreToggler expands and collapses, above the forum highlights.
 */
class CorrectionForumViewHolder(
    private val binding: CorrectionForumViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built with the binding so it can act on the page's views; its init must wait for layout.
     */
    private val seeMoreToggler = SeeMoreToggler(binding)

    init {
        // The toggler reads the laid-out height of the page, so it starts after the first layout.
        binding.root.post { seeMoreToggler.init() }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            forumHighlightClickListener: ForumHighlightsView.ClickListener,
        ): CorrectionForumViewHolder {
            val binding = CorrectionForumViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Set at creation, so rebinding the holder keeps the same forum listener.
            binding.forumHighlights.setClickListener(forumHighlightClickListener)
            return CorrectionForumViewHolder(binding)
        }
    }

    /**
     * Title text, title colour and background are resource ids from the correction model, each
     * resolved here.
     */
    fun bind(correction: CorrectionContract.UiModel.Content, forumHighlight: ForumHighlightsUiModel) = with(binding) {
        titleView.setText(correction.titleStringId)
        titleView.setTextColor(ContextCompat.getColor(root.context, correction.titleColorId))
        correctionContainer.setBackgroundResource(correction.backgroundId)
        correctionView.setRichText(correction.explanation)
        forumHighlights.setUiModel(forumHighlight)
    }

    /**
     * Collapses through the toggler's isExpanded, not by changing the views directly.
     */
    fun collapseCorrection() {
        seeMoreToggler.isExpanded = false
    }
}
