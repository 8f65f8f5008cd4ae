/*
 * Declares the contract between the course launcher screen and its presenter. The presenter is
 * started with the launch parameters and receives the screen's download, delete, launch and
 * redirect actions. It answers by pushing the course data, download state, errors, button choices
 * and navigation commands back through the View methods.
 */
package com.m360.android.navigation.player.ui.launcher

import com.m360.android.core.attempt.core.entity.AttemptError
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.navigation.player.core.entity.LauncherError
import com.m360.android.navigation.player.ui.launcher.model.CourseLauncherParams
import com.m360.android.navigation.player.ui.launcher.model.CourseLauncherUiModel

interface CourseLauncherContract {

    interface View {
        fun showData(uiModel: CourseLauncherUiModel)
        fun updateDownloadBlock(state: DownloadState)
        fun showAttemptError(error: AttemptError)
        fun showRedirectToProgramAlert()
        fun routeToProgram(programId: String)
        fun launchCourse(attemptId: String)
        fun showPlayCourseButton()
        fun showContinueCourseButton()
        fun showLauncherError(error: LauncherError)
        fun recreate()
    }

    interface Presenter {
        fun start(params: CourseLauncherParams)
        fun onDownloadCourseButtonClick()
        fun onCancelCourseDownloadButtonClick()
        fun onDeleteCourseButtonClick()
        fun onLaunchCourse()
        fun onRedirectedToProgram()
        fun stop()
    }
}
