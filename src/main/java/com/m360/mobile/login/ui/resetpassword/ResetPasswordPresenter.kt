/*
 * Runs the reset-password screen by exposing a state flow and a navigation flow, both driven on
 * the injected UI scope. start seeds the state from the mail and a flag for showing an error
 * banner. onValidation shows loading and calls the interactor in a coroutine. On success it logs
 * an analytics event and shows the success popup; on failure it maps the error to a field or
 * banner message. Closing the success banner navigates to login, and closing the error banner
 * clears it.
 */
package com.m360.mobile.login.ui.resetpassword

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.login.analytics.OnPasswordResetEvent
import com.m360.mobile.login.core.interactor.ResetPasswordInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ResetPasswordPresenter(
    uiScope: CoroutineScope,
    private val resetPassword: ResetPasswordInteractor,
    private val analytics: AnalyticsManager,
) : CoroutineScope by uiScope {

    /**
     * Starts as loading, so the view shows a spinner until start replaces the model; start leaves
     * isLoading at its default of false.
     */
    private val _uiModel = MutableStateFlow(ResetPasswordUiModel(isLoading = true))
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Has no replay, so a navigation emitted while nothing collects is lost.
     */
    private val _navigation = MutableSharedFlow<LoginNavigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * Replaces the whole model, so any field error or popup flag goes back to its default.
     */
    fun start(mail: String, shouldShowResetLinkError: Boolean) = _uiModel.update {
        ResetPasswordUiModel(
            mail = mail,
            bannerError = when {
                shouldShowResetLinkError -> Strings["error_occurred"]
                else -> null
            }
        )
    }

    fun onValidation(mail: String) {
        _uiModel.update {
            ResetPasswordUiModel(
                mail = mail,
                bannerError = null,
                isLoading = true
            )
        }

        launch {
            val result = resetPassword.execute(mail)
            // Cleared before branching so that both success and failure stop the spinner.
            _uiModel.update { it.copy(isLoading = false) }
            when (result) {
                ResetPasswordInteractor.Response.Success -> {
                    analytics.logEvent(OnPasswordResetEvent())
                    _uiModel.update { it.copy(isSuccessPopupDisplayed = true) }
                }

                is ResetPasswordInteractor.Response.Failure -> showError(result)
            }
        }
    }

    fun onSuccessBannerClose() = launch {
        _navigation.emit(LoginNavigation.Login())
    }

    fun onErrorBannerClose() = _uiModel.update { it.copy(bannerError = null) }

    /**
     * A field error set here stays until onValidation rebuilds the whole model.
     */
    private fun showError(result: ResetPasswordInteractor.Response.Failure) = when (result.error) {
        ResetPasswordInteractor.Error.INVALID_MAIL -> _uiModel.update {
            it.copy(fieldError = Strings["error_invalid_email_address"])
        }

        ResetPasswordInteractor.Error.UNKNOWN -> _uiModel.update {
            it.copy(bannerError = "")
        }
    }
}
