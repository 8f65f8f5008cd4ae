/*
 * Wraps a successful send-response result so that the presenter's correction handling can run
 * later as a Runnable, receiving the result's fields in order.
 */
package com.m360.android.navigation.player.ui.module.presenter

import com.m360.android.navigation.player.core.interactor.attempt.response.SendResponseInteractor

internal class SendResponseCorrectionRunnable(
    private val success: SendResponseInteractor.Response.Success,
    private val presenter: ModulePlayerPresenter,
) : Runnable {

    override fun run() {
        presenter.handleCorrection(
            success.success,
            success.serverResponse,
            success.questionId,
            success.questionType,
        )
    }
}
