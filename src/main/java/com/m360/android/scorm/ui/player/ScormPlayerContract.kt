/*
 * Pairs a passive player screen with a presenter: the presenter is started with an attempt id,
 * which may be null, and an attempt context, receives the SCORM runtime's init, commit, resource
 * request and finish callbacks, and answers through View calls that show content, report errors,
 * toggle navigation buttons or finish the screen.
 */
package com.m360.android.scorm.ui.player

import androidx.annotation.StringRes
import com.m360.android.scorm.ui.player.model.NavigationViewVisibilitiesUiModel
import com.m360.android.scorm.ui.player.model.ScormError
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.scorm.core.entity.ScormAttempt

interface ScormPlayerContract {

    interface View {
        fun showScorm(attemptId: String, scormAttempt: ScormAttempt, iFrameBaseUrl: String)
        fun showError(error: ScormError)
        fun loadResource(resourcePath: String)
        fun finishAlreadyCompleted()
        fun setNavigationViewVisibilities(viewVisibilities: NavigationViewVisibilitiesUiModel)
        fun finishWithError(@StringRes error: Int)
        fun finish()
    }

    interface Presenter {
        fun start(attemptId: String?, attemptContext: AttemptContext)
        fun stop()
        fun onForceClose()
        fun onScormInit()
        fun onScormCommit(data: String)
        fun onScormRequest(resource: String, activityId: String)
        fun onScormFinish()
    }
}
