/*
 * Shows the correction for an area question in a scrolling container. A caller passes an
 * AreaCorrectionUiModel to setUiModel, which fills the inflated layout with the question text, a
 * Compose rich-text block and the area image. The view also serves as a CorrectionDetailView.
 */
package com.m360.android.player.courseelements.ui.area.correction.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.R
import com.m360.android.player.correction.ui.view.CorrectionDetailView
import com.m360.android.player.databinding.AreaCorrectionViewBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.mobile.player.courseelements.ui.area.correction.presenter.AreaCorrectionUiModel

internal class AreaCorrectionView(context: Context) : NestedScrollView(context), CorrectionDetailView {

    /**
     * Inflating with this view as the parent attaches the layout as the scroll view's only child.
     */
    private val binding =
        AreaCorrectionViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        val bottomPadding = resources.getDimensionPixelSize(R.dimen.player_reaction_bar_height)
        // Bottom padding equal to the reaction bar height adds that much space at the end of the
        // scroll. Turning clipToPadding off lets content draw through the padding while scrolling.
        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        clipToPadding = false
    }

    fun setUiModel(uiModel: AreaCorrectionUiModel) {
        binding.questionView.text = uiModel.question
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = uiModel.questionDescriptionAndMedia.description,
                    mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
                )
            }
        }
        binding.areaImageView.areaImage = uiModel.image
    }

    /**
     * This is never assigned here, so it is always null.
     */
    override val scrollingView: ViewGroup? = null
}
