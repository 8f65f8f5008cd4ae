/*
 * Runs the password step of login and keeps the screen's state in one model that is pushed to the
 * view on every assignment. start must run first, because it loads the email that later password
 * checks use; with no stored email it sends the user back to the email screen. A validated
 * password is checked in the injected UI scope. An online success stores the token and runs online
 * login, an offline success runs offline login, and a failure becomes either an inline error or a
 * view-level error. The button handlers only forward to the flow controller.
 */
package com.m360.android.login.ui.login.password.presenter

import com.m360.android.core.account.core.entity.Sso
import com.m360.android.core.account.core.interactor.OfflineLoginInteractor
import com.m360.android.core.account.core.interactor.OnlineLoginInteractor
import com.m360.android.core.utils.network.NetworkUtils
import com.m360.android.login.core.boundary.AuthRepository
import com.m360.android.login.core.interactor.CheckPasswordInteractor
import com.m360.android.login.core.interactor.CheckPasswordInteractor.Error
import com.m360.android.login.ui.login.password.PasswordContract
import com.m360.android.login.ui.login.password.model.PasswordUiModel
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

internal class PasswordPresenter @Inject constructor(
    private val view: PasswordContract.View,
    private val flowController: PasswordContract.FlowController,
    uiScope: CoroutineScope,
    private val uiModelMapper: PasswordUiModelMapper,
    private val checkPasswordInteractor: CheckPasswordInteractor,
    private val onlineLoginInteractor: OnlineLoginInteractor,
    private val offlineLoginInteractor: OfflineLoginInteractor,
    private val authRepository: AuthRepository
) : PasswordContract.Presenter, CoroutineScope by uiScope {

    /**
     * Delegates.observable calls the handler only on assignment, not for this initial value, so
     * the view sees nothing until start or a later step replaces the model.
     */
    private var uiModel: PasswordUiModel by Delegates.observable(
        PasswordUiModel(
            isOffline = false,
            mail = "",
            passwordError = null,
            ssos = listOf(),
            isLoading = true
        )
    ) { _, _, newValue -> view.setUiModel(newValue) }

    override fun start() {
        val mail = authRepository.currentUserEmail
        // Without a remembered email this screen cannot check a password, so it leaves before
        // touching the model.
        if (mail == null) {
            flowController.routeToEmailScreen()
            return
        }

        // copy keeps passwordError from the previous model, which is still null here.
        uiModel = uiModel.copy(
            isOffline = !NetworkUtils.isNetworkAvailable,
            mail = mail,
            ssos = authRepository.ssos,
            isLoading = false
        )
    }

    override fun onBackButtonClick() = flowController.routeToEmailScreen()

    override fun onPasswordValidated(password: String) {
        launch {
            // Clearing the old error and showing loading happen before the suspending check, so
            // the view updates while the request runs.
            uiModel = uiModel.copy(passwordError = null, isLoading = true)

            // Reads the email from the model, so it is only the real address after start has set
            // it; otherwise it is the empty initial value.
            when (val response = checkPasswordInteractor.execute(uiModel.mail, password)) {
                is CheckPasswordInteractor.Response.OnlineSuccess -> {
                    // The token must be stored first, because tryLoginWithToken reads it back from
                    // the repository.
                    authRepository.token = response.token
                    tryLoginWithToken()
                }
                CheckPasswordInteractor.Response.OfflineSuccess -> offlineLogin()
                is CheckPasswordInteractor.Response.Failure -> showError(response.error)
            }
        }
    }

    private suspend fun tryLoginWithToken() {
        // The non-null assertion relies on the token assigned just before the call.
        when (onlineLoginInteractor.execute(authRepository.token!!)) {
            OnlineLoginInteractor.LoginResult.SUCCESS -> flowController.routeToLoggedScreen()
            OnlineLoginInteractor.LoginResult.SUCCESS_NEEDS_UPDATE_PASSWORD -> flowController.routeToChangePassword()
            OnlineLoginInteractor.LoginResult.ERROR -> showError(Error.UNKNOWN)
            else -> Unit
        }
    }

    private suspend fun offlineLogin() {
        // The email is taken from the repository again, not from the model; the assertion throws
        // if it has been cleared meanwhile.
        val mail = authRepository.currentUserEmail!!
        offlineLoginInteractor.execute(mail)
        flowController.routeToLoggedScreen()
    }

    private fun showError(error: Error) {
        val passwordError = uiModelMapper.getError(error)
        // Password and offline-data errors go into the model as an inline message. Network and
        // unknown errors clear the inline field and are shown through view.showError instead. Both
        // paths stop loading.
        when (error) {
            Error.NO_OFFLINE_DATA,
            Error.INVALID_PASSWORD,
            Error.WRONG_PASSWORD -> uiModel = uiModel.copy(
                passwordError = passwordError,
                isLoading = false
            )
            Error.NETWORK,
            Error.UNKNOWN -> {
                uiModel = uiModel.copy(
                    passwordError = null,
                    isLoading = false
                )
                view.showError(passwordError)
            }
            else -> Unit
        }
    }

    override fun onForgottenPasswordButtonClick() = flowController.routeToForgottenPasswordScreen()

    override fun onSsoSelected(sso: Sso) = flowController.routeToSsoLoginScreen(sso)
}
