/*
 * Drives a password login screen, keeping its state in a StateFlow that input handlers and login
 * results change by copying, and sending one-off screen changes through a SharedFlow. start stores
 * the company id and forward target, loads known logins, then keeps the offline flag in step with
 * the network; until start runs, both stored values stay null. onConfirm takes the typed login and
 * password, calls the login interactor and turns each response into an error message or a
 * navigation event.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.login.analytics.OnLoginConflictEvent
import com.m360.mobile.login.config.LoginConfig
import com.m360.mobile.login.core.interactor.GetKnownLoginsInteractor
import com.m360.mobile.login.core.interactor.LoginWithPasswordInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.network.NetworkChecker
import com.m360.mobile.util.network.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PasswordLoginPresenter(
    coroutineScope: CoroutineScope,
    private val uiModelMapper: PasswordLoginErrorUiModelMapper,
    private val loginWithPasswordInteractor: LoginWithPasswordInteractor,
    private val getKnownLoginsInteractor: GetKnownLoginsInteractor,
    private val configRepository: ConfigRepository,
    private val networkChecker: NetworkChecker,
    private val analytics: AnalyticsManager,
) : CoroutineScope by coroutineScope {

    /**
     * Set by start; onConfirm uses it only when config has no company id.
     */
    private var companyId: String? = null
    /**
     * Set by start; when null, a successful login goes home instead.
     */
    private var forwardNavigation: Navigation? = null

    private val _uiModel = MutableStateFlow(LoginPasswordUiModel())

    /**
     * With no replay or buffer, an emit made while nothing collects is dropped.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation: SharedFlow<Navigation> = _navigation

    /**
     * Any response other than Success gives an empty list, so a failed lookup leaves knownLogins
     * empty and sets no error.
     */
    private suspend fun getKnownLogins(): List<String> =
        getKnownLoginsInteractor.execute().let { (it as? GetKnownLoginsInteractor.Response.Success)?.logins } ?: emptyList()

    val uiModel: StateFlow<LoginPasswordUiModel> = _uiModel

    fun start(companyId: String?, forwardNavigation: Navigation?) {
        this.companyId = companyId
        this.forwardNavigation = forwardNavigation
        // Both steps run in one coroutine in order, so isOffline only starts following the network
        // after the known-logins lookup returns.
        launch {
            val knownLogins = getKnownLogins()
            _uiModel.update { it.copy(knownLogins = knownLogins) }

            // collect keeps this coroutine running until the flow ends or the scope is cancelled.
            networkChecker.flow().collect { isOnline ->
                _uiModel.update {
                    it.copy(isOffline = !isOnline)
                }
            }
        }
    }

    /**
     * Editing clears any shown error; the button stays off while loading or if either field is
     * blank, e.g. login "a" with password " " gives false, since isBlank counts whitespace-only as
     * blank.
     */
    fun onLoginInputChanged(login: String) {
        _uiModel.update {
            it.copy(
                login = login,
                isInputPasswordButtonEnabled = !it.isLoading && !it.password.isBlank() && login.isNotBlank(),
                error = null,
            )
        }
    }

    /**
     * Like login edits it clears the error, but here the enabled flag depends only on both fields
     * being non-blank.
     */
    fun onPasswordInputChanged(password: String) {
        _uiModel.update {
            it.copy(
                password = password,
                isInputPasswordButtonEnabled = password.isNotBlank() && it.login.isNotBlank(),
                error = null,
            )
        }
    }

    fun onConfirm() {
        // isLoading is set before the blank check, so the early return must reset it along with
        // the error.
        _uiModel.update { it.copy(isLoading = true) }
        val login = _uiModel.value.login
        val password = _uiModel.value.password
        // Read once here so the launched coroutine uses the state at confirm time, not later
        // edits.
        val isOffline = _uiModel.value.isOffline

        // The confirm button should be disabled for a blank login, but guard against it anyway
        if (login.isBlank()) return _uiModel.update { it.copy(error = uiModelMapper.getEmptyLoginError(), isLoading = false) }

        launch {
            // A company id from config wins over the one given to start; both may be null.
            val resolvedCompanyId = configRepository.getOptionalConfigValue(LoginConfig.companyId) ?: companyId
            val isLoginAllowed = !isOffline
            val response = loginWithPasswordInteractor.execute(login, password, resolvedCompanyId, isLoginAllowed)
            // Error branches go through showError, which ends loading; the navigation branches
            // leave isLoading set.
            when (response) {
                LoginWithPasswordInteractor.Response.WrongPassword -> showError(uiModelMapper.getWrongPasswordError())
                is LoginWithPasswordInteractor.Response.Failure -> showError(uiModelMapper.getErrorMessage(response.error))
                // Carries the typed login to the refresh-password destination.
                LoginWithPasswordInteractor.Response.RefreshPassword -> _navigation.emit(LoginNavigation.RefreshPassword(login))
                // Without a forward target, the user goes home with the back stack cleared.
                LoginWithPasswordInteractor.Response.Success -> _navigation.emit(forwardNavigation ?: HomeNavigation(clearBackStack = true))
                LoginWithPasswordInteractor.Response.NoOfflineData -> showError(uiModelMapper.getNoOfflineDataError())
                // Only this outcome is also logged to analytics before its error shows.
                LoginWithPasswordInteractor.Response.LoginConflict -> {
                    analytics.logEvent(OnLoginConflictEvent())
                    showError(uiModelMapper.getLoginConflictError())
                }
            }
        }
    }

    fun onForgotPassword() {
        // The login is read when the coroutine runs and is passed as is, even if empty.
        launch { _navigation.emit(LoginNavigation.ChangeForgottenPassword(_uiModel.value.login)) }
    }

    /**
     * Re-enables the button from the current fields, e.g. login "ann" and password "x" gives true,
     * and ends loading so the user can retry.
     */
    private fun showError(errorString: String) {
        _uiModel.update {
            it.copy(
                error = errorString,
                isInputPasswordButtonEnabled = it.password.isNotBlank() && it.login.isNotBlank(),
                isLoading = false,
            )
        }
    }
}
