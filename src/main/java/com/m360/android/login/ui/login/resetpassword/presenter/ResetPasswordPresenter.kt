/*
 * Drives the reset-password screen. Each assignment to uiModel pushes the whole new state to the
 * view. start() replaces the initial loading state with the repository's current email. Submitting
 * a mail sets loading, then a coroutine in the injected scope runs the interactor and either shows
 * success or maps the failure to an inline error or a dialog. Back and success confirmation both
 * route to the password screen.
 */
package com.m360.android.login.ui.login.resetpassword.presenter

import com.m360.android.login.R
import com.m360.android.login.core.boundary.AuthRepository
import com.m360.android.login.core.interactor.ResetPasswordInteractor
import com.m360.android.login.ui.login.resetpassword.ResetPasswordContract
import com.m360.android.login.ui.login.resetpassword.model.ResetPasswordUiModel

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResetPasswordPresenter @Inject constructor(
    private val view: ResetPasswordContract.View,
    uiScope: CoroutineScope,
    private val flowController: ResetPasswordContract.FlowController,
    private val authRepository: AuthRepository,
    private val resetPassword: ResetPasswordInteractor
) : ResetPasswordContract.Presenter, CoroutineScope by uiScope {

    /**
     * Starts in loading state with no mail; the observer runs on every later assignment, copy()
     * results included, but not for this initial value.
     */
    private var uiModel: ResetPasswordUiModel by Delegates.observable(
        ResetPasswordUiModel(
            mail = "",
            mailErrorRes = null,
            isLoading = true
        )
    ) { _, _, newValue -> view.setUiModel(newValue) }

    override fun start() {
        uiModel = ResetPasswordUiModel(
            mail = authRepository.currentUserEmail.orEmpty(),
            mailErrorRes = null,
            isLoading = false
        )
    }

    override fun onBackButtonClick() {
        flowController.routeToPasswordScreen()
    }

    override fun onMailValidated(mail: String) {
        uiModel = uiModel.copy(isLoading = true)
        // On success isLoading stays true while the view shows its confirmation dialog.
        launch {
            when (val result = resetPassword.execute(mail)) {
                ResetPasswordInteractor.Response.Success -> view.showResetPasswordSuccess()
                is ResetPasswordInteractor.Response.Failure -> showError(result)
            }
        }
    }

    /**
     * INVALID_MAIL shows an inline error message; UNKNOWN clears it and asks the view for a dialog
     * instead. Both end loading.
     */
    private fun showError(result: ResetPasswordInteractor.Response.Failure) {
        when (result.error) {
            ResetPasswordInteractor.Error.INVALID_MAIL -> uiModel = uiModel.copy(
                mailErrorRes = R.string.error_invalid_email,
                isLoading = false
            )

            ResetPasswordInteractor.Error.UNKNOWN -> {
                uiModel = uiModel.copy(mailErrorRes = null, isLoading = false)
                view.showError()
            }
        }
    }

    override fun onSuccessConfirmationValidated() {
        flowController.routeToPasswordScreen()
    }
}
