/*
 * Runs a change-password screen. It keeps a single UI model in a state flow and sends one-off
 * navigation events through a shared flow. start() must run first: it fetches the
 * password-restriction flag and the legal URLs at the same time, then clears the loading state.
 * Typing the old password enables the submit button. Submitting checks the input locally, then may
 * record legal consent, then calls the change-password interactor. The result leads to field
 * errors, a dialog error or navigation home.
 */
package com.m360.mobile.login.ui.changepassword

import com.m360.mobile.account.core.entity.LegalAgreement
import com.m360.mobile.account.core.interactor.AgreeToLegalUrlsInteractor
import com.m360.mobile.account.core.interactor.ChangePasswordInteractor
import com.m360.mobile.account.core.interactor.GetLegalUrlsInteractor
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.login.config.LoginConfig
import com.m360.mobile.login.core.helper.ChangePasswordInputChecker
import com.m360.mobile.login.core.helper.ChangePasswordUserInput
import com.m360.mobile.login.core.interactor.GetPasswordRestrictionInteractor
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to uiScope makes every launch here, and everything it changes, run in
 * that scope, so the scope's lifetime bounds all pending work.
 */
internal class ChangePasswordPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: ChangePasswordUiModelMapper,
    private val getLegalUrlsInteractor: GetLegalUrlsInteractor,
    private val agreeToLegalUrlsInteractor: AgreeToLegalUrlsInteractor,
    private val changePasswordInteractor: ChangePasswordInteractor,
    private val getPasswordRestrictionInteractor: GetPasswordRestrictionInteractor,
    private val configRepository: ConfigRepository,
) : CoroutineScope by uiScope {
    /**
     * Starts as loading, so the screen waits until fetchBaseInfo stores either a consent message
     * or a dialog error.
     */
    private val _uiModel = MutableStateFlow(
        ChangePasswordUiModel(
            isLoading = true,
        )
    )

    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Has no replay or buffer, so emit suspends until current collectors receive it, and an event
     * emitted with no collector is lost.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow(_navigation)
    private var oldPassword: String = ""

    /**
     * Passed to the input checker on each submit. It starts false, is set by the restriction
     * lookup, and is forced true after an InvalidNewPassword response.
     */
    private var isPasswordRestriction: Boolean = false
    /**
     * Stays null when the legal URL lookup fails, in which case the consent call receives an empty
     * agreement list.
     */
    private var legalUrlsResponse: GetLegalUrlsInteractor.Response.Success? = null

    fun start() = launch {
        fetchBaseInfo()
    }

    private suspend fun fetchBaseInfo() {
        // The coroutineScope runs both lookups in parallel and returns only after both finish. If
        // one throws, the other is cancelled.
        coroutineScope {
            val passwordRestrictionDeferred = async { getPasswordRestrictionInteractor.execute() }
            val urlsDeferred = async { getLegalUrlsInteractor.execute() }
            val passwordRestrictionResult = passwordRestrictionDeferred.await()
            val legalUrlsResult = urlsDeferred.await()
            // A failed restriction lookup is ignored and leaves the flag at its current value.
            if (passwordRestrictionResult is GetPasswordRestrictionInteractor.Response.Success) {
                isPasswordRestriction = passwordRestrictionResult.hasPasswordRestriction
            }
            when (legalUrlsResult) {
                is GetLegalUrlsInteractor.Response.Success -> {
                    legalUrlsResponse = legalUrlsResult
                    handlePolicy(legalUrlsResult)
                }

                is GetLegalUrlsInteractor.Response.Failure -> {
                    handlePrivacyPolicyInteractorFailure(legalUrlsResult.error)
                }
            }
        }
    }

    /**
     * Builds the consent text from the three URLs. The button state comes from oldPassword,
     * because the user may have typed before the fetch finished.
     */
    private fun handlePolicy(legalUrlsResult: GetLegalUrlsInteractor.Response.Success) {
        _uiModel.update {
            it.copy(
                consentMessage = uiModelMapper.getConsentMessage(
                    privacyPolicyUrl = legalUrlsResult.privacyPolicyUrl,
                    mobileTermsOfUseUrl = legalUrlsResult.mobileTermsOfUseUrl,
                    platformTermsOfUseUrl = legalUrlsResult.platformTermsOfUseUrl
                ),
                isLoading = false,
                isValidationButtonEnabled = oldPassword.isNotEmpty()
            )
        }
    }

    /**
     * Shows the fetch error as a dialog but still ends loading, so the form stays usable without
     * consent links.
     */
    private fun handlePrivacyPolicyInteractorFailure(error: M360Error) {
        _uiModel.update {
            it.copy(
                error = uiModelMapper.getDialogError(error),
                isLoading = false,
                isValidationButtonEnabled = oldPassword.isNotEmpty()
            )
        }
    }

    /**
     * The stored oldPassword only drives the isValidationButtonEnabled flag. The change request takes the old
     * password from the submitted input instead.
     */
    fun onOldPasswordUpdate(oldPassword: String) = launch {
        this@ChangePasswordPresenter.oldPassword = oldPassword
        _uiModel.update {
            it.copy(isValidationButtonEnabled = oldPassword.isNotEmpty())
        }
    }

    fun onLink(url: String) = launch {
        _navigation.emit(ExternalNavigation.Url(url))
    }

    fun onCookiePolicy() = launch {
        // The link text comes from the localized strings, so a translation that holds a non-web
        // value makes the tap do nothing.
        val url = Strings["account_creation_cookie_policy_ios_link"]
        // Only navigate when the localized value is an actual web link
        if (url.startsWith("http")) {
            _navigation.emit(ExternalNavigation.Url(url))
        }
    }

    fun onPasswordsValidation(input: ChangePasswordUserInput) {
        // Runs synchronously with a new checker on each call. Only a passing check starts the
        // network work.
        when (val result = ChangePasswordInputChecker().check(input, isPasswordRestriction)) {
            is ChangePasswordInputChecker.Result.Failure ->
                showPasswordsError(result.errors)

            ChangePasswordInputChecker.Result.Success -> {
                agreeToLegalAndChangePassword(input)
            }
        }
    }

    private fun showPasswordsError(errors: List<ChangePasswordInputChecker.Error>) {
        // Applies each error in turn to the current model. With two errors, the mapper output for
        // the first is the input for the second.
        val uiModel = errors.fold(_uiModel.value) { model, error ->
            uiModelMapper.getUiModelWithError(model, error)
        }

        // A missing consent also sets the general error text, on top of whatever the mapper set
        // for that error.
        val newUiModel = if (ChangePasswordInputChecker.Error.TermsNotAccepted in errors) {
            uiModel.copy(
                error = Strings["error_should_give_explicit_consent"]
            )
        } else {
            uiModel
        }
        // Replaces the state with the model computed above, which was derived from the value read
        // at the start of this method.
        _uiModel.update { newUiModel }
    }

    private fun agreeToLegalAndChangePassword(input: ChangePasswordUserInput) = launch {
        // Every error is cleared and the loading flag is set before any network call.
        // isValidationButtonEnabled is forced to false until a failure path restores it from
        // oldPassword.
        _uiModel.update {
            it.copy(
                oldPasswordError = null,
                newPasswordError = null,
                repeatNewPasswordError = null,
                error = null,
                isLoading = true,
                isValidationButtonEnabled = false,
            )
        }
        // Consent is sent only when the box is ticked. The password change then runs whatever that
        // call returns.
        if (input.isTermsAccepted) {
            agreeToLegalUrlsInteractor.execute(
                listOfNotNull(
                    legalUrlsResponse?.mobileTermsOfUseUrl?.let { LegalAgreement.MobileTermsOfUse(it) },
                    legalUrlsResponse?.privacyPolicyUrl?.let { LegalAgreement.PrivacyPolicy(it) },
                    legalUrlsResponse?.platformTermsOfUseUrl?.let { LegalAgreement.PlatformTermsOfUse(it) },
                )
            )
        }

        when (
            val result = changePasswordInteractor.changePassword(
            ChangePasswordInteractor.Request(
                currentPassword = input.oldPassword,
                newPassword = input.newPassword,
                companyId = configRepository.getOptionalConfigValue(LoginConfig.companyId)
            )
        )) {
            // These three outcomes are user-correctable and become field-level errors rather than
            // a dialog.
            ChangePasswordInteractor.Response.InvalidNewPassword,
            ChangePasswordInteractor.Response.ReusedPassword,
            ChangePasswordInteractor.Response.WrongCurrentPassword,
            -> handleChangePasswordError(result)

            is ChangePasswordInteractor.Response.Failure -> handleChangePasswordFailure(result)
            // On success the loading state is left on, and the home screen replaces the back stack
            // so this screen cannot be returned to.
            ChangePasswordInteractor.Response.Success -> _navigation.emit(HomeNavigation(clearBackStack = true))
        }
    }

    private fun handleChangePasswordError(error: ChangePasswordInteractor.Response) {
        if (error == ChangePasswordInteractor.Response.InvalidNewPassword) {
            // After the server rejects the new password, later local checks also apply the
            // restriction rules, even if the earlier lookup said there were none.
            isPasswordRestriction = true
        }
        _uiModel.update {
            // The mapper is given _uiModel.value, read inside the update lambda, rather than the
            // lambda's own argument.
            val uiModel = uiModelMapper.getUiModelWithError(_uiModel.value, error)
            uiModel.copy(
                isLoading = false,
                isValidationButtonEnabled = oldPassword.isNotEmpty(),
            )
        }
    }

    private fun handleChangePasswordFailure(
        failure: ChangePasswordInteractor.Response.Failure,
    ) {
        // Maps the error to dialog text before the state update, then ends loading and restores
        // the button from the stored oldPassword.
        val dialogError = uiModelMapper.getDialogError(failure.error)
        _uiModel.update {
            it.copy(
                error = dialogError,
                isLoading = false,
                isValidationButtonEnabled = oldPassword.isNotEmpty(),
            )
        }
    }
}
