/*
 * Drives the screen where a user sets a new password from a reset link. start stores the token and
 * checks it, which tells whether password restrictions apply and ends the loading state. Edits to
 * either field re-run the input checker, which decides whether the confirm button is enabled.
 * Confirmation submits the change and, on success, logs in with the returned tokens before
 * emitting home navigation. Each error path stores an errorAction that onErrorAction later runs,
 * so the error on screen decides what acting on it does.
 */
package com.m360.mobile.login.ui.changeforgottenpassword

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.login.core.interactor.ChangeForgottenPasswordInteractor
import com.m360.mobile.login.core.interactor.ChangePasswordInputChecker
import com.m360.mobile.login.core.interactor.GetPasswordRestrictionInteractor
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.login.navigation.ResetPasswordNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.network.ApiTokens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChangeForgottenPasswordPresenter internal constructor(
    scope: CoroutineScope,
    private val checkToken: GetPasswordRestrictionInteractor,
    private val changePassword: ChangeForgottenPasswordInteractor,
    private val tokenLogin: TokenLoginInteractor,
    private val uiModelMapper: ChangeForgottenPasswordUiModelMapper,
    private val analytics: AnalyticsManager,
) : CoroutineScope by scope {

    /**
     * Set only by start; checkToken and onConfirmation read it, so calling them before start
     * throws.
     */
    private lateinit var resetToken: String
    /**
     * Stays false until the token check succeeds, so any password check made earlier runs without
     * the restriction.
     */
    private var isPasswordRestriction: Boolean = false
    private val passwordInputChecker = ChangePasswordInputChecker()

    // Run when the user acts on the currently displayed error
    private var errorAction: suspend () -> Unit = {
        error("No error action set yet")
    }

    /**
     * Begins in the loading state so the screen shows progress until the token check answers.
     */
    private val _uiModel = MutableStateFlow(ChangeForgottenPasswordUiModel(isLoading = true))
    val uiModel: KmpStateFlow<ChangeForgottenPasswordUiModel> = KmpStateFlow(_uiModel)
    /**
     * These shared flows have no replay or buffer, so an event emitted while nothing collects is
     * lost; the view must collect before navigation fires.
     */
    private val _homeNavigation = MutableSharedFlow<HomeNavigation>()
    val homeNavigation: KmpFlow<HomeNavigation> = KmpFlow(_homeNavigation)
    private val _resetPasswordNavigation = MutableSharedFlow<ResetPasswordNavigation>()
    val resetPasswordNavigation: KmpFlow<ResetPasswordNavigation> = KmpFlow(_resetPasswordNavigation)
    private val _loginNavigation = MutableSharedFlow<LoginNavigation>()
    val loginNavigation: KmpFlow<LoginNavigation> = KmpFlow(_loginNavigation)

    fun start(resetToken: String) {
        this.resetToken = resetToken
        checkToken()
    }

    private fun checkToken() {
        _uiModel.update { it.copy(isLoading = true) }
        launch {
            val response = checkToken.execute(GetPasswordRestrictionInteractor.TokenRequest(resetToken))
            when (response) {
                is GetPasswordRestrictionInteractor.Response.Success -> {
                    // Stored here so that every later call to the input checker applies the
                    // restriction.
                    isPasswordRestriction = response.hasPasswordRestriction
                    _uiModel.update { it.copy(isLoading = false) }
                }

                GetPasswordRestrictionInteractor.Response.InvalidToken -> onInvalidToken()
                is GetPasswordRestrictionInteractor.Response.Failure -> onFailure(response)
            }
        }
    }

    /**
     * Sends the user back to the reset screen flagged as an invalid link and sets no errorAction,
     * since there is no error to act on.
     */
    private fun onInvalidToken() {
        analytics.logEvent("Mobile - Failed to modify password after reset request")
        launch {
            _resetPasswordNavigation.emit(ResetPasswordNavigation(showInvalidLinkError = true))
        }
    }

    private fun onFailure(response: GetPasswordRestrictionInteractor.Response.Failure) {
        _uiModel.update { uiModel ->
            uiModel.copy(
                isLoading = false,
                error = uiModelMapper.getGenericError(response.error)
            )
        }
        // Retrying clears the error and repeats the token check, which shows loading again.
        errorAction = {
            _uiModel.update { it.copy(error = null) }
            checkToken()
        }
    }

    fun onPasswordChanged(password: String) {
        // Checks the new first value against the stored second one; typing "a" while password2
        // holds "ab" checks ("a", "ab"). Only a Success result enables confirm.
        _uiModel.update { uiModel ->
            val result =
                passwordInputChecker.check(password, uiModel.password2, isPasswordRestriction)
            uiModel.copy(
                password1 = password,
                passwordError = uiModelMapper.getPasswordErrorText(result),
                isConfirmButtonEnabled = result == ChangePasswordInputChecker.Result.Success,
            )
        }
    }

    fun onConfirmedPasswordChanged(password: String) {
        // Mirror of onPasswordChanged: the new second value is checked against the stored first
        // one.
        _uiModel.update { uiModel ->
            val result =
                passwordInputChecker.check(uiModel.password1, password, isPasswordRestriction)
            uiModel.copy(
                password2 = password,
                passwordError = uiModelMapper.getPasswordErrorText(result),
                isConfirmButtonEnabled = result == ChangePasswordInputChecker.Result.Success,
            )
        }
    }

    fun onConfirmation() {
        // Does nothing unless the latest input check passed.
        if (!_uiModel.value.isConfirmButtonEnabled) return
        _uiModel.update { it.copy(isLoading = true) }
        launch {
            // Until a response sets a new action, onErrorAction runs this default and throws.
            errorAction = { error("No error action set yet") }
            // Reads password1 when the coroutine runs, so it sends the value held at that moment.
            val request = ChangeForgottenPasswordInteractor.Request(resetToken, _uiModel.value.password1)
            when (val response = changePassword.changePassword(request)) {
                is ChangeForgottenPasswordInteractor.Response.Success -> loginWithToken(response.newTokens)
                ChangeForgottenPasswordInteractor.Response.InvalidResetToken -> onInvalidResetToken()
                ChangeForgottenPasswordInteractor.Response.ReusedPassword -> onReusedPassword()
                ChangeForgottenPasswordInteractor.Response.InvalidNewPassword -> onInvalidNewPassword()
                is ChangeForgottenPasswordInteractor.Response.Failure -> onFailure(response)
            }
        }
    }

    /**
     * The changed password only takes effect for the user once these new tokens log them in.
     */
    private suspend fun loginWithToken(newTokens: ApiTokens) {
        val response =
            tokenLogin.execute(TokenLoginInteractor.Request.Refreshable(newTokens))
        when (response) {
            TokenLoginInteractor.Response.Success -> {
                analytics.logEvent("Mobile - Password successfully modified after reset request")
                // Home opens on a cleared back stack once the new tokens have logged the user in.
                _homeNavigation.emit(HomeNavigation(clearBackStack = true))
            }

            is TokenLoginInteractor.Response.Failure -> {
                _uiModel.update { uiModel ->
                    uiModel.copy(
                        isLoading = false,
                        error = uiModelMapper.getGenericError(response.error),
                    )
                }
                // A failed login is not retried; acting on the error sends the user to the reset
                // screen as if the link were invalid.
                errorAction = {
                    _resetPasswordNavigation.emit(ResetPasswordNavigation(showInvalidLinkError = true))
                }
            }
        }
    }

    private fun onInvalidResetToken() {
        analytics.logEvent("Mobile - Failed to modify password after reset request")
        _uiModel.update {
            it.copy(
                isLoading = false,
                error = uiModelMapper.getInvalidResetTokenError()
            )
        }
        // Passes false as the sole argument, unlike the invalid-link paths, which name
        // showInvalidLinkError as true.
        errorAction = { _resetPasswordNavigation.emit(ResetPasswordNavigation(false)) }
    }

    private fun onReusedPassword() {
        // Shown as a field error, not a dialog error, so errorAction keeps the throwing default;
        // confirm stays disabled until a field changes and passes the check.
        _uiModel.update {
            it.copy(
                passwordError = uiModelMapper.getReusedPasswordError(),
                isConfirmButtonEnabled = false,
                isLoading = false,
            )
        }
    }

    private fun onInvalidNewPassword() {
        // Same handling as a reused password, with its own message.
        _uiModel.update {
            it.copy(
                passwordError = uiModelMapper.getInvalidNewPasswordError(),
                isConfirmButtonEnabled = false,
                isLoading = false,
            )
        }
    }

    private fun onFailure(response: ChangeForgottenPasswordInteractor.Response.Failure) {
        _uiModel.update {
            it.copy(
                isLoading = false,
                error = uiModelMapper.getGenericError(response.error),
            )
        }
        // Retrying calls onConfirmation again; it passes the guard because this failure leaves
        // isConfirmButtonEnabled unchanged.
        errorAction = {
            _uiModel.update { it.copy(error = null) }
            onConfirmation()
        }
    }

    /**
     * Runs whichever action the most recent error stored; the returned Job lets the caller wait
     * for it or cancel it.
     */
    fun onErrorAction(): Job = launch { errorAction() }

    /**
     * Whatever the error, closing it clears it and returns to login.
     */
    fun onClosingError() {
        _uiModel.update { it.copy(error = null) }
        launch {
            _loginNavigation.emit(LoginNavigation.Login())
        }
    }
}
