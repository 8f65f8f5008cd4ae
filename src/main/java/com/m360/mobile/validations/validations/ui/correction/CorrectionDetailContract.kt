/*
 * Declares the contract between the correction detail view and its presenter, plus the states the
 * screen can render.
 */
package com.m360.mobile.validations.validations.ui.correction

import com.m360.mobile.util.ui.Image

interface CorrectionDetailContract {
    interface View {
        fun setUiModel(model: UiModel)

        fun dismiss()

        fun showSendError()
    }

    interface CorrectionDetailContractPresenter {
        fun start(correctionId: String)

        fun onResult(result: Boolean)
    }

    /**
     * The presenter shows Loading before each request and then either Content or Error; Content is
     * also re-sent after a failed send.
     */
    sealed class UiModel {
        object Loading : UiModel()

        /**
         * A null resultIcon means no icon is given.
         */
        data class Content(
            val programName: String,
            val courseName: String,
            val userName: String,
            val answerDate: String,
            val userImage: Image,
            val questionTitle: String,
            val questionDescription: String?,
            val answerText: String?,
            val answerMediaIds: List<String>,
            val resultIcon: Int? = null,
            val areButtonsVisible: Boolean,
        ) : UiModel()

        object Error : UiModel()
    }
}
