/*
 * Drives the email step of login. start fills the model with a remembered email and the stored
 * account emails, and each edit is written to the auth repository. Validating an email asks
 * GetLoginTypeInteractor which route to take. The flow controller then moves on to the password,
 * SSO, logged-in or change-password screen, or showError turns the failure into a field error, an
 * alert or the no-account dialog. Every reassignment of uiModel reaches the view through the
 * observable delegate. All work runs in the injected UI scope.
 */
package com.m360.android.login.ui.login.email.presenter

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.interactor.OnlineLoginInteractor
import com.m360.android.login.core.boundary.AuthRepository
import com.m360.android.login.core.interactor.GetLoginTypeInteractor
import com.m360.android.login.ui.login.email.EmailContract
import com.m360.android.login.ui.login.email.model.EmailUiModel
import com.m360.mobile.util.coroutines.Dispatchers

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmailPresenter @Inject constructor(
    private val view: EmailContract.View,
    private val flowController: EmailContract.FlowController,
    uiScope: CoroutineScope,
    private val uiModelMapper: EmailUiModelMapper,
    private val getLoginTypeInteractor: GetLoginTypeInteractor,
    private val onlineLoginInteractor: OnlineLoginInteractor,
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository
) : EmailContract.Presenter, CoroutineScope by uiScope {

    /**
     * Starts with isLoading true, so the view shows loading until start finishes. Assigning a new
     * instance calls view.setUiModel, but changing a var field inside the current instance does
     * not.
     */
    private var uiModel: EmailUiModel by Delegates.observable(
        EmailUiModel(
            email = "",
            emailList = emptyList(),
            emailError = null,
            isLoading = true
        )
    ) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    override fun start() {
        launch {
            // Prefers the email already held by the auth repository, then the stored
            // authentication's mail, and falls back to an empty string.
            val currentEmail = authRepository.currentUserEmail
                ?: accountRepository.authentication?.mail
                ?: ""
            // Reads the stored account emails on the IO dispatcher, then resumes on the scope's
            // context to assign the model.
            val emailList = withContext(Dispatchers.IO) {
                accountRepository.accountMails
            }
            uiModel = EmailUiModel(
                email = currentEmail,
                emailList = emailList,
                emailError = null,
                isLoading = false
            )
        }
    }

    override fun onEmailChanged(email: String) {
        // Changes the field in place without firing the delegate, so the view is not re-rendered
        // on each keystroke, yet later copies keep the typed text.
        uiModel.email = email
        authRepository.currentUserEmail = email
    }

    override fun onEmailValidated(email: String) {
        launch {
            // Clears any earlier field error and shows loading before the lookup suspends.
            uiModel = with(uiModel) { copy(emailError = null, isLoading = true) }
            when (val response = getLoginTypeInteractor.execute(email)) {
                GetLoginTypeInteractor.Response.NeedsPassword -> flowController.routeToPasswordScreen()
                is GetLoginTypeInteractor.Response.NeedsSso -> flowController.routeToSsoLoginScreen(
                    response.sso
                )
                GetLoginTypeInteractor.Response.IsLoggedWithToken -> tryLoginWithToken()
                is GetLoginTypeInteractor.Response.Failure -> showError(response.error)
            }
        }
    }

    /**
     * Needs a non-null token, because the !! throws otherwise. Any other result value falls to the
     * empty branch and leaves the model unchanged.
     */
    private suspend fun tryLoginWithToken() = when (onlineLoginInteractor.execute(authRepository.token!!)) {
        OnlineLoginInteractor.LoginResult.SUCCESS -> flowController.routeToLoggedScreen()
        OnlineLoginInteractor.LoginResult.SUCCESS_NEEDS_UPDATE_PASSWORD -> flowController.routeToChangePassword()
        OnlineLoginInteractor.LoginResult.ERROR -> showError(GetLoginTypeInteractor.Error.UNKNOWN)
        else -> {}
    }

    private fun showError(error: GetLoginTypeInteractor.Error) {
        val errorMessage= uiModelMapper.getError(error)
        when (error) {
            // These errors appear under the input field and stop loading.
            GetLoginTypeInteractor.Error.NO_EMAIL,
            GetLoginTypeInteractor.Error.INVALID_EMAIL,
            GetLoginTypeInteractor.Error.NO_OFFLINE_DATA -> with(uiModel) {
                uiModel = copy(emailError = errorMessage, isLoading = false)
            }
            // General failures clear the field error and raise a separate alert with the mapped
            // text.
            GetLoginTypeInteractor.Error.NETWORK,
            GetLoginTypeInteractor.Error.UNKNOWN,
            GetLoginTypeInteractor.Error.RESIGNED_COMPANY -> {
                uiModel = with(uiModel) { copy(emailError = null, isLoading = false) }
                view.showError(errorMessage)
            }

            GetLoginTypeInteractor.Error.UNKNOWN_EMAIL -> {
                uiModel = with(uiModel) { copy(emailError = null, isLoading = false) }
                view.showNoAccountAlert()
            }
        }
    }
}
