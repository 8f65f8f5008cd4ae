/*
 * Shows the correction of an open-ended question in a scrolling container: the question, an
 * optional description-and-media button, a status icon with title and subtitle, the user's
 * rich-text answer and a list of attachments. Each setUiModel call rewrites every widget from one
 * UiModel, and setNextClickListener wires the next button. Attachments go to this view's Adapter,
 * whose rows are built by ViewHolder.
 */
package com.m360.android.player.courseelements.ui.openendedquestioncorrection.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.correction.view.CorrectionDetailView
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.player.courseelements.ui.decription.view.QuestionDescriptionDialog
import com.m360.android.player.courseelements.ui.openendedquestioncorrection.OpenEndedCorrectionContract
import com.m360.android.player.courseelements.ui.openendedquestioncorrection.databinding.OpenendedCorrectionViewBinding

internal class OpenEndedCorrectionView(context: Context) :
    NestedScrollView(context),
    OpenEndedCorrectionContract.View,
    CorrectionDetailView {
    /**
     * Declared before binding because property initializers run in order; binding's apply block
     * reads adapter and would see null if this came later.
     */
    private val adapter = Adapter()

    /**
     * Inflating with attachToParent true makes the layout this scroll view's single child.
     */
    private val binding =
        OpenendedCorrectionViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
            attachmentsView.adapter = adapter
            // Adds spacing below each attachment row.
            attachmentsView.addItemDecoration(
                MarginItemDecoration(
                    resources,
                    bottom = R.dimen.openended_attachments_spacing
                )
            )
        }

    override fun setNextClickListener(listener: OnClickListener) {
        binding.nextButton.setOnClickListener(listener)
    }

    override fun setUiModel(uiModel: OpenEndedCorrectionContract.UiModel) {
        with(binding) {
            questionView.text = uiModel.question
            descriptionMediaButton.visibility =
                if (uiModel.descriptionAndMedia != null) VISIBLE else GONE
            // The handler captures this uiModel, and the button is visible only when
            // descriptionAndMedia is non-null, so the !! holds whenever a click can reach it.
            descriptionMediaButton.setOnClickListener {
                showDescriptionAndMediaDialog(uiModel.descriptionAndMedia!!)
            }

            icon.setImageResource(uiModel.logo)
            status.setText(uiModel.status)
            statusExplanation.setText(uiModel.statusSubtitle)

            userAnswerRichTextView.isVisible = uiModel.textAnswer != null
            userAnswerRichTextView.setRichText(uiModel.textAnswer)

            // A null list and an empty list both hide the attachments; null reaches the adapter as
            // an empty list.
            attachmentsView.isVisible = uiModel.attachments?.isNotEmpty() ?: false
            adapter.setAttachments(uiModel.attachments ?: emptyList())
        }
    }

    /**
     * Shows nothing unless the context is an AppCompatActivity. The dialog is added without a tag.
     */
    private fun showDescriptionAndMediaDialog(descriptionAndMedia: QuestionDescriptionAndMedia) {
        val appCompatActivity = context as? AppCompatActivity
        if (appCompatActivity != null) {
            val fragmentManager = appCompatActivity.supportFragmentManager
            if (fragmentManager != null) {
                val dialog = QuestionDescriptionDialog.newInstance(descriptionAndMedia)
                dialog.show(fragmentManager, null)
            }
        }
    }
}
