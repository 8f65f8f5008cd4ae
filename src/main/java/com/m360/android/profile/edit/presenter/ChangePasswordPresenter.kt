/*
 * Drives the change-password screen. attemptChangePassword runs the interactor on a
 * main-dispatcher coroutine, toggles the view's progress around it, then shows either success or a
 * mapped error. Errors become one of three UI kinds: the current-password field, the new-password
 * field, or neither. Call stop when the view goes away; it cancels any request still running.
 */
package com.m360.android.profile.edit.presenter

import com.m360.android.R
import com.m360.android.core.account.core.interactor.ChangePasswordInteractor
import com.m360.android.profile.edit.ChangePasswordContract
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ChangePasswordPresenter @Inject constructor(
    private val view: ChangePasswordContract.View,
    private val changePasswordInteractor: ChangePasswordInteractor,
) : ChangePasswordContract.Presenter {
    /**
     * Supervisor parent, so one failing launch does not cancel the scope for later attempts.
     */
    private val presenterJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.main + presenterJob)

    override fun stop() {
        // Cancels every coroutine in uiScope; launches made after this are cancelled at once and
        // never reach the view.
        presenterJob.cancel()
    }

    override fun attemptChangePassword(currentPassword: String, newPassword: String) {
        uiScope.launch {
            view.showProgress(true)
            val request = ChangePasswordInteractor.Request(currentPassword, newPassword)
            val response = changePasswordInteractor.changePassword(request)
            // Hidden before branching, so both success and failure leave the progress indicator
            // off.
            view.showProgress(false)
            when (response) {
                is ChangePasswordInteractor.Response.Success -> {
                    view.showPasswordChangeSucceed()
                }
                is ChangePasswordInteractor.Response.Failure -> {
                    view.showError(response.error.toErrorUiModel())
                }
            }
        }
    }
}

/**
 * Exhaustive when over the enum, so a new Error constant fails compilation until it is mapped; for
 * example, REUSED_NEW_PASSWORD yields NewPasswordError(prompt_reused_password).
 */
private fun ChangePasswordInteractor.Error.toErrorUiModel(): ChangePasswordContract.ErrorUiModel = when (this) {
    ChangePasswordInteractor.Error.IO_ERROR -> ChangePasswordContract.ErrorUiModel.OtherError(R.string.alert_no_connection)
    ChangePasswordInteractor.Error.INVALID_NEW_PASSWORD -> ChangePasswordContract.ErrorUiModel.NewPasswordError(R.string.error_invalid_password)
    ChangePasswordInteractor.Error.REUSED_NEW_PASSWORD -> ChangePasswordContract.ErrorUiModel.NewPasswordError(R.string.prompt_reused_password)
    ChangePasswordInteractor.Error.WRONG_CURRENT_PASSWORD -> ChangePasswordContract.ErrorUiModel.CurrentPasswordError(R.string.error_incorrect_password)
    ChangePasswordInteractor.Error.UNKNOWN_ERROR -> ChangePasswordContract.ErrorUiModel.OtherError(R.string.error_unknown)
}
