/*
 * Runs a change-password form: it holds the field values and errors in a state flow, checks the
 * new password locally, then sends the change and emits a one-shot navigation event on success.
 * start loads whether password restrictions apply, and attemptChangePassword passes that flag to
 * the local check. Each attempt clears earlier errors, then puts any checker error or failed
 * server response on the matching field or on the general error. All work is launched in the
 * injected scope, so cancelling that scope stops pending loads and requests.
 */
package com.m360.mobile.profile.ui.changepassword

import com.m360.mobile.account.core.interactor.ChangePasswordInteractor
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.login.config.LoginConfig
import com.m360.mobile.login.core.interactor.ChangePasswordInputChecker
import com.m360.mobile.login.core.interactor.GetPasswordRestrictionInteractor
import com.m360.mobile.login.ui.ChangePasswordCheckerMapper
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to the injected scope makes every launch below a child of the caller's
 * scope.
 */
class ChangePasswordPresenter(
    scope: CoroutineScope,
    private val changePasswordInteractor: ChangePasswordInteractor,
    private val passwordRestrictionInteractor: GetPasswordRestrictionInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val changePasswordInputChecker: ChangePasswordInputChecker,
    private val changePasswordCheckerMapper: ChangePasswordCheckerMapper,
    private val configRepository: ConfigRepository,
) : CoroutineScope by scope {
    /**
     * Only isLoading is given here, so the three fields and the general error start from the
     * model's defaults.
     */
    private val _uiModel = MutableStateFlow(
        ChangePasswordUiModel(
            isLoading = false
        )
    )
    val uiModel: KmpStateFlow<ChangePasswordUiModel> = KmpStateFlow(_uiModel)

    /**
     * Created with no replay or buffer, so a QuitChangePassword emitted while nothing collects
     * navigation is dropped rather than kept for a later collector.
     */
    private val _navigation = MutableSharedFlow<QuitChangePassword>()
    val navigation = KmpFlow(_navigation)

    /**
     * Starts as true so the local check enforces restrictions if start was never called, is still
     * loading, or the lookup did not return Success.
     */
    private var hasPasswordRestriction = true

    fun start() {
        // Set before launching so the screen shows loading at once; the coroutine clears it
        // whether or not the lookup succeeds.
        _uiModel.update { it.copy(isLoading = true) }
        launch {
            val response = passwordRestrictionInteractor.execute()
            if (response is GetPasswordRestrictionInteractor.Response.Success) {
                hasPasswordRestriction = response.hasPasswordRestriction
            }
            _uiModel.update { it.copy(isLoading = false) }
        }
    }

    fun attemptChangePassword() {
        launch {
            // Runs first so errors from an earlier attempt are gone before this attempt can set
            // new ones.
            resetError()

            // Reads the fields as they are now, so edits made after this point are not part of
            // this attempt.
            val response = changePasswordInputChecker.check(
                _uiModel.value.newPasswordField.value,
                _uiModel.value.confirmPasswordField.value,
                hasPasswordRestriction
            )
            when (response) {
                is ChangePasswordInputChecker.Result.Failure -> {
                    displayErrorPasswordChecker(response)
                }

                is ChangePasswordInputChecker.Result.Success -> {
                    sendChangePassword(
                        _uiModel.value.currentPasswordField.value,
                        _uiModel.value.newPasswordField.value
                    )
                }
            }
        }
    }

    fun onCurrentPasswordChanged(currentPassword: String) {
        _uiModel.update {
            it.copy(currentPasswordField = it.currentPasswordField.copy(value = currentPassword))
        }
    }

    fun onNewPasswordChanged(newPassword: String) {
        _uiModel.update {
            it.copy(newPasswordField = it.newPasswordField.copy(value = newPassword))
        }
    }

    fun onConfirmPasswordChanged(confirmPassword: String) {
        _uiModel.update {
            it.copy(confirmPasswordField = it.confirmPasswordField.copy(value = confirmPassword))
        }
    }

    private fun resetError() {
        _uiModel.update {
            it.copy(
                currentPasswordField = it.currentPasswordField.copy(
                    isError = false,
                    error = null
                ),
                newPasswordField = it.newPasswordField.copy(
                    isError = false,
                    error = null
                ),
                confirmPasswordField = it.confirmPasswordField.copy(
                    isError = false,
                    error = null
                ),
                error = null,
            )
        }
    }

    private suspend fun sendChangePassword(
        currentPassword: String,
        newPassword: String
    ) {
        // Clears the general error again and shows loading while the request is pending.
        _uiModel.value = _uiModel.value.copy(
            isLoading = true,
            error = null
        )

        val request = ChangePasswordInteractor.Request(
            currentPassword = currentPassword,
            newPassword = newPassword,
            configRepository.getOptionalConfigValue(LoginConfig.companyId)
        )
        val response = changePasswordInteractor.changePassword(request)

        _uiModel.value = _uiModel.value.copy(
            isLoading = false,
            error = null
        )
        // Every non-Success response, including generic Failure, is shown as an error and stops
        // here, so navigation is emitted only after Success.
        if (response !is ChangePasswordInteractor.Response.Success) {
            displayErrorInvalidPassword(response)
            return
        }
        // Suspends until collectors of navigation have received the event.
        _navigation.emit(QuitChangePassword)
    }

    private fun displayErrorPasswordChecker(response: ChangePasswordInputChecker.Result.Failure) {
        // If the mapper gives no text, the model is left as resetError left it, so the attempt
        // ends with no visible error.
        val errorText = changePasswordCheckerMapper.getPasswordErrorText(response) ?: return
        // For example, a PasswordDontMatch result marks the confirm field, while TooShort or
        // TooSimple mark the new-password field.
        val uiModel = when (response.error) {
            is ChangePasswordInputChecker.Error.PasswordDontMatch -> _uiModel.value.copy(
                confirmPasswordField = _uiModel.value.confirmPasswordField.copy(
                    isError = true,
                    error = errorText
                )
            )

            is ChangePasswordInputChecker.Error.TooShort,
            is ChangePasswordInputChecker.Error.TooSimple,
                -> _uiModel.value.copy(
                newPasswordField = _uiModel.value.newPasswordField.copy(
                    isError = true,
                    error = errorText
                )
            )
        }

        _uiModel.value = uiModel
    }

    private fun displayErrorInvalidPassword(response: ChangePasswordInteractor.Response) {
        _uiModel.update {
            // WrongCurrentPassword marks the current field, InvalidNewPassword and ReusedPassword
            // mark the new field with different texts, and Failure sets only the general error
            // from the error mapper. sendChangePassword never passes Success, so that branch is
            // not reached from this class.
            when (response) {
                ChangePasswordInteractor.Response.WrongCurrentPassword ->
                    _uiModel.value.copy(
                        currentPasswordField = _uiModel.value.currentPasswordField.copy(
                            isError = true,
                            error = Strings.get("error_incorrect_password")
                        )
                    )

                ChangePasswordInteractor.Response.InvalidNewPassword ->
                    _uiModel.value.copy(
                        newPasswordField = _uiModel.value.newPasswordField.copy(
                            isError = true,
                            error = Strings.get("error_invalid_password")
                        )
                    )

                ChangePasswordInteractor.Response.ReusedPassword ->
                    _uiModel.value.copy(
                        newPasswordField = _uiModel.value.newPasswordField.copy(
                            isError = true,
                            error = Strings.get("prompt_reused_password")
                        )
                    )

                is ChangePasswordInteractor.Response.Failure ->
                    _uiModel.value.copy(
                        error = errorUiModelMapper.mapError(response.error)
                            .errorDescription
                    )

                is ChangePasswordInteractor.Response.Success ->
                    throw IllegalArgumentException("This is no error for success :)")
            }
        }
    }
}
