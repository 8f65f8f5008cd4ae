/*
 * Drives the SSO login screen by keeping a LoginSsoUiModel in a StateFlow and sending one-shot
 * navigation events through a SharedFlow, all launched in the injected scope. start stores an
 * optional deep link and loads known logins, and onConfirm looks up SSOs for the typed email. One
 * SSO redirects at once, other counts open a selection answered through onSsoSelected, and lookup
 * failures become mapper error strings.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.account.core.entity.Sso
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.login.core.helper.SsoUrlBuilder
import com.m360.mobile.login.core.interactor.GetKnownLoginsInteractor
import com.m360.mobile.login.core.interactor.GetSsoFromEmailInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SsoLoginPresenter(
    coroutineScope: CoroutineScope,
    private val getSsoFromEmailInteractor: GetSsoFromEmailInteractor,
    private val getKnownLoginsInteractor: GetKnownLoginsInteractor,
    private val uiModelMapper: SsoLoginErrorUiModelMapper,
) : CoroutineScope by coroutineScope {

    private val ssoButtonMapper = SsoButtonUiModelMapper()
    private val _uiModel = MutableStateFlow(LoginSsoUiModel())
    val uiModel: StateFlow<LoginSsoUiModel> = _uiModel

    /**
     * With no replay, an event emitted while nothing collects is lost, not held for a later
     * collector.
     */
    private val _navigation = MutableSharedFlow<LoginNavigation>()
    val navigation: SharedFlow<LoginNavigation> = _navigation

    /**
     * Holds the last list from a successful lookup, and onSsoSelected searches it, so it must be
     * filled before a selection arrives.
     */
    private var ssos: List<Sso> = emptyList()

    /**
     * Set by start; its path goes to SsoUrlBuilder so the SSO URL can carry the deep link, or null
     * when there is none.
     */
    private var forwardNavigation: ExternalNavigation.DeepLink? = null

    fun start(forwardNavigation: ExternalNavigation.DeepLink?) {
        this.forwardNavigation = forwardNavigation
        launch {
            val knownLogins = getKnownLogins()
            _uiModel.update { it.copy(knownLogins = knownLogins) }
        }
    }

    /**
     * Any response other than Success yields an empty list, not an error.
     */
    private suspend fun getKnownLogins(): List<String> = getKnownLoginsInteractor.execute()
        .let { (it as? GetKnownLoginsInteractor.Response.Success)?.logins.orEmpty() }

    fun onLoginInputChanged(login: String) {
        _uiModel.update {
            it.copy(
                login = login,
                isInputLoginButtonEnabled = login.isNotBlank(),
                error = null,
            )
        }
    }

    fun onSsoSelected(ssoUrl: String) {
        // A URL that matches no stored SSO is ignored.
        ssos.find { it.identityProviderUrl == ssoUrl }?.let { redirectToSso(it) }
    }

    fun onSsoSelectionClosed() {
        _uiModel.update { it.copy(showSelectSso = false) }
    }

    fun onConfirm() {
        val email = _uiModel.value.login
        // Blank input never calls the interactor, matching isInputLoginButtonEnabled from
        // onLoginInputChanged.
        if (email.isBlank()) return

        // isLoading is cleared by showError or the multi-SSO branch, and stays true on a direct
        // redirect.
        _uiModel.update { it.copy(isLoading = true) }
        launch {
            when (val response = getSsoFromEmailInteractor.execute(email)) {
                is GetSsoFromEmailInteractor.Response.Success -> handleSsoResponse(response.ssos)
                is GetSsoFromEmailInteractor.Response.Failure -> showError(uiModelMapper.getErrorMessage(response.error))
                GetSsoFromEmailInteractor.Response.ResignedCompany -> showError(uiModelMapper.resignedCompanyError)
                GetSsoFromEmailInteractor.Response.NoSsoAssociated -> showError(uiModelMapper.noSsoForEmailError)
            }
        }
    }

    private fun handleSsoResponse(ssos: List<Sso>) {
        this.ssos = ssos
        // Exactly one SSO skips the chooser; three results instead store all three, show the
        // mapped selection and turn loading off.
        if (ssos.size == 1) {
            redirectToSso(ssos.first())
        } else {
            _uiModel.update {
                it.copy(
                    ssos = ssoButtonMapper.map(ssos),
                    showSelectSso = true,
                    isLoading = false,
                )
            }
        }
    }

    /**
     * isLoading is left true here, so the confirm button keeps loading while navigation
     * happens.
     */
    private fun redirectToSso(sso: Sso) {
        // Runs in launch because emit suspends, and the selector is hidden before the navigation
        // event goes out.
        launch {
            val ssoUrl = SsoUrlBuilder().buildUrl(sso, forwardNavigation?.path)
            _uiModel.update { it.copy(showSelectSso = false) }
            _navigation.emit(LoginNavigation.Sso(ssoUrl))
        }
    }

    /**
     * Re-derives the button state from the login kept in the model, so a blank login stays
     * disabled after an error.
     */
    private fun showError(errorString: String) {
        _uiModel.update {
            it.copy(
                isInputLoginButtonEnabled = it.login.isNotBlank(),
                isLoading = false,
                error = errorString,
            )
        }
    }
}
