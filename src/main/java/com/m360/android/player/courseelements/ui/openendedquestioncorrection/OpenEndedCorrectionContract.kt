/*
 * Declares the contract between an open-ended correction screen and its presenter: the view
 * receives a single UiModel holding the question, the status resources, and the learner's text
 * answer and attachments.
 */
package com.m360.android.player.courseelements.ui.openendedquestioncorrection

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.richtext.RichText
import com.m360.mobile.util.ui.Image

internal interface OpenEndedCorrectionContract {

    interface View {

        fun setUiModel(uiModel: UiModel)
    }

    /**
     * Implements CorrectionContract.BodyUiModel; textAnswer and attachments are nullable, so a
     * view must handle either one being absent.
     */
    data class UiModel(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        @DrawableRes val logo: Int,
        @StringRes val status: Int,
        @StringRes val statusSubtitle: Int,
        val textAnswer: RichText?,
        val attachments: List<Attachment>?,
    ) : CorrectionContract.BodyUiModel {

        data class Attachment(val attachmentImage: Image?, val attachmentText: String)
    }
}
