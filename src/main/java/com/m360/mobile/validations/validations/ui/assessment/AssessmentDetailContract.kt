/*
 * Defines the contract between the assessment detail screen and its presenter. The view receives
 * one of three UI states (loading, error or filled content) and can be dismissed or told a send
 * failed. The presenter is started with an assessment id and then takes either a numeric score or
 * a yes/no result.
 */
package com.m360.mobile.validations.validations.ui.assessment

import com.m360.mobile.util.ui.Image

interface AssessmentDetailContract {

    interface View {
        fun setUiModel(uiModel: UiModel)
        fun dismiss()
        fun showSendError()
    }

    interface AssessmentDetailContractPresenter {
        fun start(assessmentId: String)
        fun onResult(score: Int)
        fun onResult(result: Boolean)
    }

    sealed class UiModel {
        object Loading : UiModel()

        object Error : UiModel()

        /**
         * Full screen state; the result icon, slider score and score condition default to null
         * when a caller leaves them out.
         */
        data class Content(
            val programName: String,
            val userName: String,
            val reachedDate: String,
            val userImage: Image,
            val reachedTitle: String,
            val assessmentTitle: String,
            val assessmentConditions: String,
            val resultIcon: Int? = null,
            val areButtonsVisible: Boolean,
            val isSliderVisible: Boolean,
            val isSliderEnabled: Boolean,
            val isSnackbarVisible: Boolean,
            val sliderScore: Int? = null,
            val scoreCondition: String? = null,
        ) : UiModel()
    }
}
