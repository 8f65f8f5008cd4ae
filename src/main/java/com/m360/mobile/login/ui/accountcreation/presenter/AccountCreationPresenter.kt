/*
 * Drives an account-creation screen that opens with a sign token and an optional route. start
 * loads the password rule for that token. onConfirm then validates the form and, if it passes,
 * creates the account, logs in with the returned tokens, records agreement to the mobile terms of
 * use and navigates away. Screen state is published through one state flow and navigation events
 * through a shared flow, and both are written from coroutines launched on the supplied UI scope.
 * start must run before onConfirm, because the create request reads the lateinit signToken.
 */
package com.m360.mobile.login.ui.accountcreation.presenter

import com.m360.mobile.account.core.entity.LegalAgreement
import com.m360.mobile.account.core.interactor.AgreeToLegalUrlsInteractor
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.login.core.interactor.CreateAccountInputChecker
import com.m360.mobile.login.core.interactor.CreateAccountInteractor
import com.m360.mobile.login.core.interactor.GetPasswordRestrictionInteractor
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.login.ui.accountcreation.model.AccountCreationInput
import com.m360.mobile.login.ui.accountcreation.model.AccountCreationUiModel
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The class is itself a CoroutineScope delegated to uiScope, so every launch here runs in that
 * scope and stops when it is cancelled.
 */
class AccountCreationPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: AccountCreationUiModelMapper,
    private val createAccountInteractor: CreateAccountInteractor,
    private val tokenLoginInteractor: TokenLoginInteractor,
    private val checkPasswordRestrictionInteractor: GetPasswordRestrictionInteractor,
    private val agreeToLegalUrlsInteractor: AgreeToLegalUrlsInteractor,
    private val errorMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * Starts false, is set from the server response in start, and is forced to true once the
     * server rejects a password, so later checks in onConfirm apply the stricter rule.
     */
    private var isPasswordRestriction: Boolean = false
    private var route: String? = null
    private lateinit var signToken: String

    /**
     * Set only on a ForcedSSO result, and onSsoRedirectionConfirmed reads it, so calling that
     * method before such a result throws for an uninitialized lateinit property.
     */
    private lateinit var ssoUrl: String

    private val _uiModel = MutableStateFlow(AccountCreationUiModel())
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * With no replay, an event emitted while no collector is subscribed is dropped.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow(_navigation)

    fun start(signToken: String, route: String?) {
        this.signToken = signToken
        this.route = route
        // Replaces the whole model, so any alert or field error from an earlier attempt disappears
        // while loading.
        _uiModel.value = AccountCreationUiModel(isLoading = true)
        val request = GetPasswordRestrictionInteractor.TokenRequest(signToken)
        launch {
            when (val state = checkPasswordRestrictionInteractor.execute(request)) {
                is GetPasswordRestrictionInteractor.Response.Failure -> {
                    val error = errorMapper.mapError(state.error)
                    // Dismissing this alert leaves the screen through navigateToHome instead of
                    // returning to the form.
                    _uiModel.value = AccountCreationUiModel(
                        alertError = error.errorDescription,
                        errorDismiss = ::navigateToHome,
                    )
                }
                is GetPasswordRestrictionInteractor.Response.Success -> {
                    isPasswordRestriction = state.hasPasswordRestriction
                    // Clears the loading state so the form becomes usable.
                    _uiModel.value = AccountCreationUiModel(isLoading = false)
                }
                GetPasswordRestrictionInteractor.Response.InvalidToken -> {
                    _uiModel.value = AccountCreationUiModel(
                        alertError = uiModelMapper.getInvalidTokenError(),
                        errorDismiss = ::navigateToHome,
                    )
                }
            }
        }
    }

    fun onConfirm(input: AccountCreationInput) {
        // The checker gets the current isPasswordRestriction, so the same input can pass before an
        // INVALID_PASSWORD problem and fail after it.
        when (val result = CreateAccountInputChecker().check(input, isPasswordRestriction)) {
            is CreateAccountInputChecker.Result.Failure -> {
                // Field errors replace the model and no request is sent.
                _uiModel.value = uiModelMapper.getUiModel(result.errors)
            }

            CreateAccountInputChecker.Result.Success -> {
                createAccount(input)
            }
        }
    }

    private fun createAccount(input: AccountCreationInput) {
        _uiModel.value = AccountCreationUiModel(isLoading = true)
        launch {
            val state = createAccountInteractor.execute(getCreateAccountRequest(input))
            when (state) {
                is CreateAccountInteractor.Result.Success -> {
                    // attemptLoginWithTokens suspends, so login runs in this same coroutine right
                    // after creation succeeds.
                    attemptLoginWithTokens(state.tokens)
                }

                is CreateAccountInteractor.Result.Failure -> {
                    // update keeps the fields already in the model, clears loading and adds the
                    // error; the error action does nothing, so the user stays on the form and can retry.
                    _uiModel.update {
                        it.copy(
                            isLoading = false,
                            alertError = errorMapper.mapError(state.error).errorDescription,
                            errorDismiss = { },
                        )
                    }
                }

                is CreateAccountInteractor.Result.Problem ->
                    handleAccountCreationError(state.problem)

                is CreateAccountInteractor.Result.ForcedSSO -> {
                    ssoUrl = state.url
                    // Only raises the alert and keeps the other fields; the redirect itself waits
                    // for onSsoRedirectionConfirmed.
                    _uiModel.update { it.copy(isSsoRedirectionAlertDisplayed = true) }
                }
            }
        }
    }

    private fun getCreateAccountRequest(input: AccountCreationInput) =
        CreateAccountInteractor.Request(input.firstName, input.lastName, input.password, signToken)

    private suspend fun attemptLoginWithTokens(tokens: ApiTokens) {
        val response = tokenLoginInteractor.execute(TokenLoginInteractor.Request.Refreshable(tokens))
        when (response) {
            is TokenLoginInteractor.Response.Failure -> {
                val errorModel = errorMapper.mapError(response.error)
                _uiModel.value = AccountCreationUiModel(
                    alertError = errorModel.errorDescription,
                    errorDismiss = { },
                )
            }

            TokenLoginInteractor.Response.Success -> {
                // The legal agreement is recorded only after login succeeds, and navigation
                // follows without looking at this call's result.
                agreeToLegalUrlsInteractor.execute(
                    listOf(
                        LegalAgreement.MobileTermsOfUse(Strings["terms_of_use_url"]),
                    ),
                )
                navigateToHome()
            }
        }
    }

    private fun handleAccountCreationError(failure: CreateAccountInteractor.Error) {
        val error = uiModelMapper.getError(failure)
        when (failure) {
            // An INVALID_PASSWORD problem turns the password restriction on and shows the message
            // on the password field with no alert, keeping the user on the form; every other
            // problem shows an alert whose dismissal leaves through navigateToHome.
            CreateAccountInteractor.Error.INVALID_PASSWORD -> {
                isPasswordRestriction = true
                _uiModel.value = AccountCreationUiModel(passwordError = error)
            }

            else -> {
                _uiModel.value = AccountCreationUiModel(
                    alertError = error,
                    errorDismiss = ::navigateToHome,
                )
            }
        }
    }

    private fun navigateToHome() {
        launch {
            // A non-null route wins: a route of x emits DeepLink(x), while a null route emits
            // HomeNavigation that clears the back stack.
            _navigation.emit(route?.let { ExternalNavigation.DeepLink(it) } ?: HomeNavigation(clearBackStack = true))
        }
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the emission.
     */
    fun onSsoRedirectionConfirmed(): Job = launch {
        _navigation.emit(LoginNavigation.Sso(ssoUrl))
    }
}
