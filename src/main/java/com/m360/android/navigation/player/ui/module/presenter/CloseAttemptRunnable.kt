/*
 * Closes the presenter's current attempt. It builds a close request from the presenter's attempt,
 * progress, ids and minimum score, then waits for the interactor. Success and API errors go back
 * to the presenter, and any other failure shows an unknown-error message.
 */
package com.m360.android.navigation.player.ui.module.presenter

import com.m360.android.core.attempt.core.entity.AttemptError
import com.m360.android.navigation.player.core.interactor.attempt.close.CloseAttemptInteractor
import kotlinx.coroutines.runBlocking

internal class CloseAttemptRunnable(private val presenter: ModulePlayerPresenter) : Runnable {

    override fun run() {
        val request = CloseAttemptInteractor.Request(
            presenter.attempt,
            presenter.attemptProgress,
            presenter.userId,
            presenter.programId,
            presenter.courseId,
            presenter.minScore
        )
        // runBlocking makes run() wait on the suspending interactor, holding its thread until the
        // response arrives.
        val response = runBlocking {
            presenter.componentProvider.closeAttempt.execute(request)
        }
        when (response) {
            is CloseAttemptInteractor.Response.Success -> presenter.onAttemptClosed(response)
            is CloseAttemptInteractor.Response.ApiFailure -> presenter.handleApiError(response.exception)
            is CloseAttemptInteractor.Response.Failure ->
                presenter.runOnUiThreadIfViewLives {
                    presenter.presentedView.showAttemptError(AttemptError.UNKNOWN_ERROR)
                }
        }
    }
}
