/*
 * Defines the two-way contract for the program details screen. The presenter receives a program id
 * through start and then user events. It drives the view by pushing a whole ProgramDetailsUiModel,
 * or by asking it to show errors, confirmation prompts, the course player, media, webinars or
 * classroom locations.
 */
package com.m360.android.navigation.program.details

import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.design.training.NonCourseModuleUiModel
import com.m360.android.navigation.program.details.model.ProgramDetailsUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.program.core.entity.Geocode

interface ProgramDetailsContract {

    interface View {
        fun setUiModel(uiModel: ProgramDetailsUiModel)
        fun showError(error: String)
        fun askForRegistrationRequest()
        fun askForFreeMySeatConfirmation()
        /**
         * Unlike the other prompts, this one is handed a callback for the view to invoke later.
         */
        fun askJoinProgramConfirmation(callback: () -> Unit)
        fun showCoursePlayer(programId: String, course: DetailedModule)
        fun showMedia(media: Media)
        fun showWebinar(url: String)
        /**
         * Both values are nullable, so the view must cope with a classroom that lacks coordinates,
         * an address or both.
         */
        fun showClassroom(geocode: Geocode?, address: String?)
    }

    interface Presenter {
        /**
         * No other presenter method takes a program id, so this call supplies the id the later
         * events act on.
         */
        fun start(programId: String)
        fun onDownloadProgram()
        fun onCancelProgramDownload()
        fun onDeleteDownloadedProgram()
        fun onCourseModuleClick(trainingUiModel: TrainingUiModel)
        fun onNonCourseModuleClick(nonCourseModuleUiModel: NonCourseModuleUiModel)
        fun onBack()
        fun onContinue()
        fun onMediaClick()
        fun onRefresh()
        fun onRetry()
        fun onFreeMySeatConfirmed()
        fun onRegistrationRequested(message: String)
        fun onJoinProgramConfirmed(callback: () -> Unit)
    }
}
