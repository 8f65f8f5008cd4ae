/*
 * Runs a password change on a main-thread coroutine scope and reports the result back to the view.
 * Each attempt shows the progress indicator, calls the interactor, and hides the indicator again
 * before handling the result. Success goes straight to the view; a failure has its error mapped to
 * a UI model that carries a string resource. stop() cancels the shared job, so requests still
 * running are cancelled.
 */
package com.m360.android.navigation.profile.edit.presenter

import com.m360.android.R
import com.m360.android.core.account.core.interactor.ChangePasswordInteractor
import com.m360.android.core.account.core.interactor.ChangePasswordInteractor.Error
import com.m360.android.core.account.core.interactor.ChangePasswordInteractor.Response
import com.m360.android.navigation.profile.edit.ChangePasswordContract
import com.m360.android.navigation.profile.edit.ChangePasswordContract.ErrorUiModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ChangePasswordPresenter @Inject constructor(
    private val view: ChangePasswordContract.View,
    private val changePasswordInteractor: ChangePasswordInteractor
) : ChangePasswordContract.Presenter {

    /**
     * Because this is a SupervisorJob, one failed request does not cancel the job, so later
     * attempts can still launch; only stop() cancels it.
     */
    private val presenterJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + presenterJob)

    override fun stop() {
        presenterJob.cancel()
    }

    override fun attemptChangePassword(currentPassword: String, newPassword: String) {
        uiScope.launch {

            view.showProgress(true)
            val request = ChangePasswordInteractor.Request(currentPassword, newPassword)
            // Progress is switched off right after this call returns, for both success and
            // failure, before the result is dispatched.
            val response = changePasswordInteractor.changePassword(request)
            view.showProgress(false)

            when (response) {
                is Response.Success -> view.showPasswordChangeSucceed()
                is Response.Failure -> view.showError(response.error.toErrorUiModel())
            }
        }
    }
}

/**
 * Each error chooses where the message appears: a wrong current password goes on the
 * current-password field, and an invalid or reused new password goes on the new-password field.
 * Connection and unknown errors become OtherError, which the dialog shows as a toast.
 */
private fun Error.toErrorUiModel(): ErrorUiModel = when (this) {
    Error.IO_ERROR -> ErrorUiModel.OtherError(R.string.alert_no_connection)
    Error.INVALID_NEW_PASSWORD -> ErrorUiModel.NewPasswordError(R.string.error_invalid_password)
    Error.REUSED_NEW_PASSWORD -> ErrorUiModel.NewPasswordError(R.string.prompt_reused_password)
    Error.WRONG_CURRENT_PASSWORD -> ErrorUiModel.CurrentPasswordError(R.string.error_incorrect_password)
    Error.UNKNOWN_ERROR -> ErrorUiModel.OtherError(R.string.error_unknown)
}
