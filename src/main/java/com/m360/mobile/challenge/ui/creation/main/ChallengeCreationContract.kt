/*
 * Pairs a view and presenter for the main challenge creation flow. Course, group and expiry date
 * choices arrive at the presenter, which can update the view or make it quit.
 */
package com.m360.mobile.challenge.ui.creation.main

import com.m360.mobile.challenge.ui.creation.main.model.ChallengeCreationUiModel
import com.m360.mobile.util.Timestamp

interface ChallengeCreationContract {
    interface View {
        fun setUiModel(uiModel: ChallengeCreationUiModel)
        fun quit()
    }

    interface Presenter {
        fun start()
        fun onBack()
        fun onCourseSelected(courseId: String)
        fun onGroupsSelected(groupIds: List<String>)
        /**
         * Unlike the expiry date screen's own presenter, this method accepts a null date.
         */
        fun onExpiryDateSelected(expiryDate: Timestamp?)
    }
}
