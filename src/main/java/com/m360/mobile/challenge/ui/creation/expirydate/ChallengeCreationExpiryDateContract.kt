/*
 * Pairs a view and presenter for choosing a challenge expiry date. The presenter receives user
 * actions and pushes UI models and the selected date back to the view.
 */
package com.m360.mobile.challenge.ui.creation.expirydate

import com.m360.mobile.challenge.ui.creation.expirydate.model.ChallengeCreationExpiryDateUiModel
import com.m360.mobile.util.Timestamp

interface ChallengeCreationExpiryDateContract {
    interface View {
        fun setUiModel(uiModel: ChallengeCreationExpiryDateUiModel)
        fun setExpiryDateSelected(selectedExpiryDate: Timestamp)
    }

    interface Presenter {
        fun start(selectedExpiryDate: Timestamp, error: String?)
        fun onExpiryDateSelected(selectedExpiryDate: Timestamp)
        fun onCreateChallengeSelected()
    }
}
