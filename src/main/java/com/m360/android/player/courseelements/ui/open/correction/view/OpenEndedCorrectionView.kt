/*
 * Shows the correction of an open-ended question: the question text and collapsible description, a
 * status icon with a title and explanation, the learner's rich-text answer and a list of
 * attachments. Construction inflates the layout and connects the attachment list to its Adapter
 * with bottom spacing. setUiModel then fills every part from one model and can be called again to
 * replace it.
 */
package com.m360.android.player.courseelements.ui.open.correction.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.correction.ui.view.CorrectionDetailView
import com.m360.android.player.databinding.OpenendedCorrectionViewBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.richtext.RichTextView
import com.m360.mobile.player.courseelements.ui.open.OpenEndedCorrectionUiModel

@SuppressLint("ViewConstructor")
class OpenEndedCorrectionView(context: Context) : NestedScrollView(context), CorrectionDetailView {

    /**
     * Declared before binding, whose apply block attaches it to attachmentsView.
     */
    private val adapter = Adapter()
    private val binding = OpenendedCorrectionViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    ).apply {
        attachmentsView.adapter = adapter
        attachmentsView.addItemDecoration(
            MarginItemDecoration(
                resources = resources,
                bottom = R.dimen.openended_attachments_spacing,
            )
        )
    }
    override val scrollingView: ViewGroup = this

    fun setUiModel(uiModel: OpenEndedCorrectionUiModel) {
        binding.apply {
            questionView.text = uiModel.question
            richTextView.setContent {
                M360Theme {
                    RichTextCollapsible(
                        richText = uiModel.questionDescriptionAndMedia.description,
                        mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
                    )
                }
            }
            icon.setImageResource(uiModel.logo)
            status.text = uiModel.status
            statusExplanation.text = uiModel.statusSubtitle
            userAnswerRichTextView.setContent {
                M360Theme {
                    RichTextView(
                        richText = uiModel.textAnswer,
                    )
                }
            }
            // A null or empty attachment list hides the whole list: null or an empty list gives
            // isVisible false, while one attachment gives true.
            attachmentsView.isVisible = uiModel.attachments.isNullOrEmpty().not()
            // Null becomes an empty list, so the adapter never holds null and shows zero rows.
            adapter.attachments = uiModel.attachments ?: emptyList()
        }
    }
}
