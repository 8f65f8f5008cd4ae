/*
 * Feeds a two-page pager from a single correction. Position 0 shows the forum page and position 1
 * shows the detail page, because the view type is the position itself. While correction is null
 * the count is 0, so the non-null assertions in onBindViewHolder only run after a correction has
 * been set. Setting either property rebinds both pages.
 */
package com.m360.android.player.correction.view

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.player.correction.CorrectionContract

class CorrectionPagerAdapter(
    private val forumHighlightClickListener: ForumHighlightsView.ClickListener,
    private val nextClickListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting null drops the count to 0 and empties the pager.
     */
    var correction: CorrectionContract.UiModel.Content? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only the forum holder reads this value, but each assignment still rebinds the detail page
     * too.
     */
    var forumHighlight: ForumHighlightsUiModel = ForumHighlightsUiModel.Loading
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = if (correction != null) 2 else 0

    /**
     * Holds the most recently created forum holder and is replaced whenever a new one is created.
     */
    var forumViewHolder: CorrectionForumViewHolder? = null

    /**
     * Since viewType equals position, 0 builds the forum holder and 1 the detail holder. Any other
     * value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_FORUM_VIEW -> CorrectionForumViewHolder.create(parent, forumHighlightClickListener).also { forumViewHolder = it }
        ITEM_VIEW_PAGER_CORRECTION -> CorrectionDetailViewHolder.create(parent, nextClickListener)
        else -> throw IllegalArgumentException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CorrectionForumViewHolder -> holder.bind(correction!!, forumHighlight)
            is CorrectionDetailViewHolder -> holder.bind(correction!!)
            else -> throw IllegalArgumentException()
        }
    }

    // Each page has its own view type: the position itself.
    override fun getItemViewType(position: Int) = position

    companion object {
        /**
         * These values must match page positions, because getItemViewType returns the position
         * unchanged.
         */
        private const val ITEM_FORUM_VIEW = 0
        private const val ITEM_VIEW_PAGER_CORRECTION = 1
    }
}
