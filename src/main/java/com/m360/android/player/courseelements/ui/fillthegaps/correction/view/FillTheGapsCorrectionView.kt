/*
 * A scrolling correction view for a fill-the-gaps question. setUiModel puts the question text in
 * one view and a collapsible rich-text description with its linked media in a Compose view. It
 * also sets the gap sentence as styled text built by FillTheGapsSpanBuilder with the correction
 * span provider. Bottom padding the height of the player reaction bar leaves room below the
 * content.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.correction.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.fillthegaps.FillTheGapsSpanBuilder
import com.m360.android.player.R
import com.m360.android.player.correction.ui.view.CorrectionDetailView
import com.m360.android.player.databinding.FillTheGapsCorrectionViewBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.mobile.player.courseelements.ui.fillthegaps.correction.FillTheGapsCorrectionUiModel

class FillTheGapsCorrectionView(context: Context) : NestedScrollView(context), CorrectionDetailView {

    /**
     * Passing this as the parent attaches the inflated layout as the view's child.
     */
    private val binding = FillTheGapsCorrectionViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Lazy, so the line spacing is read on the first build. The same builder is then reused for
     * every later setUiModel call.
     */
    private val spanBuilder: FillTheGapsSpanBuilder by lazy {
        FillTheGapsSpanBuilder(spanProvider = FillTheGapsCorrectionSpanProvider(context, resources.getDimension(R.dimen.ftb_line_spacing)))
    }

    init {
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            resources.getDimensionPixelSize(R.dimen.player_reaction_bar_height)
        )
        // Lets content draw into the bottom padding while scrolling, instead of being clipped
        // above it.
        clipToPadding = false
    }

    /**
     * Never assigned here, so it stays null.
     */
    override val scrollingView: ViewGroup? = null

    fun setUiModel(uiModel: FillTheGapsCorrectionUiModel) {
        binding.questionView.setText(uiModel.question)
        // setContent replaces any earlier composition, so calling setUiModel again shows only the
        // new description.
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = uiModel.questionDescriptionAndMedia.description,
                    mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
                )
            }
        }
        // Turns the gap model into one spanned text: a span per answer, plus correction spans.
        binding.fillTheGapsView.text = spanBuilder.build(uiModel.fillTheGaps)
    }
}
