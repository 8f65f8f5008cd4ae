/*
 * Packs the presenter's attempt, progress, elements and course mode into one update request and
 * sends it each time the runnable runs.
 */
package com.m360.android.navigation.player.ui.module.presenter

import com.m360.android.navigation.player.core.interactor.attempt.update.UpdateAttemptInteractor
import kotlinx.coroutines.runBlocking

internal class UpdateAttemptRunnable(
    private val presenter: ModulePlayerPresenter
) : Runnable {

    override fun run() {
        val request = UpdateAttemptInteractor.Request(
            presenter.attempt,
            presenter.attemptProgress,
            presenter.elementsWrapper,
            presenter.courseMode
        )

        // runBlocking holds the calling thread until execute returns, so run ends only after the
        // update does.
        val response = runBlocking {
            presenter.componentProvider.updateAttempt.execute(request)
        }
        // Only an API failure reaches the presenter. Success and plain Failure are ignored.
        when (response) {
            is UpdateAttemptInteractor.Response.Success -> {
            }
            is UpdateAttemptInteractor.Response.ApiFailure -> {
                presenter.handleApiError(response.exception)
            }
            is UpdateAttemptInteractor.Response.Failure -> {
            }
        }
    }
}
