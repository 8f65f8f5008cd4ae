/*
 * Declares the view, presenter and body model for the correction screen of a true/false question.
 * The view renders a model, and its default state handler feeds it only content states.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.util.ui.UiState

interface TrueFalseCorrectionContract {
    interface View {
        fun setUiModel(uiModel: UiModel)

        /**
         * The correction fragment's presenter reports a state; content goes to [setUiModel].
         */
        fun setUiState(uiState: UiState<UiModel>) {
            // Loading and error states have no effect, so a view that shows them must override
            // this.
            if (uiState is UiState.Content) setUiModel(uiState.data)
        }
    }

    interface Presenter {
        fun start(courseElementId: String)
        fun onNext()
    }

    data class UiModel(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        @DrawableRes val userAnswer: Int,
        @ColorRes val userAnswerBackgroundColor: Int
    ) : CorrectionContract.BodyUiModel
}
