/*
 * Runs the account-creation screen: start stores the invitation parameters, and onConfirm checks
 * the form locally. When the check passes, it creates the account in a coroutine on the injected
 * UI scope, then logs in with the returned token. Outcomes go back to the view as
 * AccountCreationUiModel values built through the mapper, or to the flow controller, which routes
 * to main or to SSO. start must run before onConfirm or onSsoRedirectionConfirmed, since both read
 * the lateinit params, and only a ForcedSSO result sets the SSO URL.
 */
package com.m360.android.login.ui.accountcreation.presenter

import com.m360.android.core.account.core.interactor.OnlineLoginInteractor
import com.m360.android.login.core.boundary.AuthRepository
import com.m360.android.login.core.interactor.CreateAccountInputChecker
import com.m360.android.login.core.interactor.CreateAccountInteractor
import com.m360.android.login.ui.accountcreation.AccountCreationContract
import com.m360.android.login.ui.accountcreation.model.AccountCreationInput
import com.m360.android.login.ui.accountcreation.model.AccountCreationParams
import com.m360.android.login.ui.accountcreation.model.AccountCreationUiModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AccountCreationPresenter @Inject constructor(
    private val view: AccountCreationContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: AccountCreationUiModelMapper,
    private val flowController: AccountCreationContract.FlowController,
    private val createAccountInteractor: CreateAccountInteractor,
    private val onlineLoginInteractor: OnlineLoginInteractor,
    private val authRepository: AuthRepository
) : AccountCreationContract.Presenter, CoroutineScope by uiScope {

    private lateinit var accountCreationParams: AccountCreationParams

    /**
     * Starts false and becomes true once the server rejects a password as INVALID_PASSWORD; it is
     * passed to each later local check and is never reset.
     */
    private var isPasswordRestriction = false

    /**
     * Set only when account creation answers ForcedSSO, before the alert is shown;
     * onSsoRedirectionConfirmed reads it, so confirming without that result would throw.
     */
    private lateinit var ssoUrl: String

    override fun start(params: AccountCreationParams) {
        accountCreationParams = params
    }

    override fun onConfirm(input: AccountCreationInput) {
        when (val result = CreateAccountInputChecker().check(input, isPasswordRestriction)) {
            is CreateAccountInputChecker.Result.Failure -> {
                view.setUiModel(uiModelMapper.getUiModel(result.errors))
            }
            CreateAccountInputChecker.Result.Success -> {
                createAccount(input)
            }
        }
    }

    private fun createAccount(input: AccountCreationInput) {
        view.setUiModel(AccountCreationUiModel(isLoading = true))
        launch {
            val request = getCreateAccountRequest(input)
            when (val result = createAccountInteractor.execute(request)) {
                is CreateAccountInteractor.Result.Success -> {
                    attemptLoginWithToken(result.token)
                }
                is CreateAccountInteractor.Result.Failure -> {
                    handleAccountCreationError(result.error)
                }
                is CreateAccountInteractor.Result.ForcedSSO -> {
                    // Stored before the alert so the URL is ready when the user confirms the
                    // redirection.
                    ssoUrl = result.url
                    view.showSsoRedirectionAlert()
                }
            }
        }
    }

    private fun getCreateAccountRequest(input: AccountCreationInput) =
        CreateAccountInteractor.Request(
            input.firstName,
            input.lastName,
            input.password,
            accountCreationParams.signToken,
            accountCreationParams.mail,
            accountCreationParams.lang,
            accountCreationParams.company,
            accountCreationParams.toDeactivateAt
        )

    private suspend fun attemptLoginWithToken(token: String) {
        when (onlineLoginInteractor.execute(token)) {
            OnlineLoginInteractor.LoginResult.SUCCESS ->
                flowController.routeToMain()
            // A login that demands a password update, or one that fails, is shown as an UNKNOWN
            // creation error, even though account creation itself succeeded.
            OnlineLoginInteractor.LoginResult.SUCCESS_NEEDS_UPDATE_PASSWORD ->
                handleAccountCreationError(CreateAccountInteractor.Error.UNKNOWN)
            OnlineLoginInteractor.LoginResult.ERROR ->
                handleAccountCreationError(CreateAccountInteractor.Error.UNKNOWN)
            else -> Unit
        }
    }

    private fun handleAccountCreationError(failure: CreateAccountInteractor.Error) {
        if (failure == CreateAccountInteractor.Error.INVALID_PASSWORD) {
            // Turns on the stricter local password check for later confirmations, and shows the
            // message only under the password field.
            isPasswordRestriction = true
            view.setUiModel(
                AccountCreationUiModel(
                    passwordError = uiModelMapper.getError(failure)
                )
            )
        } else {
            // Clears field errors and the loading state, then shows the error separately.
            view.setUiModel(AccountCreationUiModel())
            view.showError(uiModelMapper.getError(failure))
        }
    }

    override fun onSsoRedirectionConfirmed() {
        authRepository.currentUserEmail = accountCreationParams.mail
        flowController.routeToSSo(ssoUrl)
    }
}
