/*
 * Defines the two-way contract for the program screen: the presenter receives start, user and
 * download events, and pushes state back through the view via setUiModel, the error methods and
 * the navigation calls.
 */
package com.m360.android.navigation.program.main

import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.navigation.program.main.model.ProgramUiModel
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.feed.ui.FeedPresenter
import com.m360.mobile.media.core.entity.Media

interface ProgramMainContract {

    interface View {

        fun setUiModel(uiModel: ProgramUiModel)

        fun showError(error: String)

        fun showErrorSnackBar(error: String)

        fun showErrorPopup(error: String)

        fun showModule(
            programId: String,
            module: DetailedModule,
        )

        fun showMedia(media: Media)

        fun askForRegistrationRequest()

        fun askForFreeMySeatConfirmation()

        /**
         * The callback has the same type as the one onJoinProgramConfirmed takes, so the pending
         * action can be handed back once the user confirms.
         */
        fun askJoinProgramConfirmation(callback: () -> Unit)
    }

    /**
     * Extends FeedPresenter, so an implementation also handles the embedded feed's events.
     */
    interface Presenter : FeedPresenter {

        /**
         * Only Presenter method that receives the program id.
         */
        fun start(programId: String)

        fun onBack()

        fun onRegistrationRequested(message: String)

        fun onCourseModuleClick(module: TrainingUiModel)

        fun onClassroomModuleClick(module: ClassroomUiModel)

        fun onJoinProgramConfirmed(callback: () -> Unit)

        fun onFreeMySeatConfirmed()

        fun onMediaClick()

        fun onDownload()

        fun onDeleteDownload()

        fun onCancelDownload()

        fun onRetry()

        fun onRefresh()

        fun onContinue()
    }
}
