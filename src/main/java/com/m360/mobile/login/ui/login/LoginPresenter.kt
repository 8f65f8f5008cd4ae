/*
 * Runs the login screen: it keeps the screen state in a state flow and sends one-off navigation
 * events through a shared flow. start reads config, stores any forward deep link and marks the
 * screen as loading, then fetches login details in a coroutine and rebuilds the model from them.
 * The user actions switch the model state between START, LOGIN_PASSWORD, MAGIC_LINK and SSO. SSO
 * selection and token login end by emitting navigation. All coroutines run in the injected scope,
 * so cancelling that scope stops pending loads and emissions.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.account.core.entity.LoginDetails
import com.m360.mobile.account.core.entity.Sso
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.login.config.LoginConfig
import com.m360.mobile.login.core.helper.SsoUrlBuilder
import com.m360.mobile.login.core.interactor.GetLoginDetailsInteractor
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.network.NetworkChecker
import io.ktor.http.Url
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update

/**
 * Delegating to the injected scope lets launch be called directly; the presenter does not create
 * or cancel its own scope.
 */
class LoginPresenter(coroutineScope: CoroutineScope, private val getLoginDetailsInteractor: GetLoginDetailsInteractor, private val tokenLoginInteractor : TokenLoginInteractor, private val networkChecker: NetworkChecker, private val configRepository: ConfigRepository, private val uiModelMapper: LoginUiModelMapper) : CoroutineScope by coroutineScope {
    /**
     * Set only from the deep link passed to start; it becomes the SSO return path and the
     * destination after a token login.
     */
    private var forwardNavigation: ExternalNavigation.DeepLink? = null
    /**
     * The company id is read once here, at construction; start reads it again for the details
     * request.
     */
    private val _uiModel = MutableStateFlow(LoginUiModel.default(companyId = getCompanyId()))
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and with
     * collectors emit suspends until each one receives it.
     */
    private val _navigation: MutableSharedFlow<Navigation> = MutableSharedFlow()
    val navigation: SharedFlow<Navigation> = _navigation

    /**
     * Stays empty until the start coroutine finishes, so onContinueWithSso called earlier shows
     * the SSO state with no providers.
     */
    private var ssos: List<Sso> = emptyList()

    /**
     * Evaluated on every read, so it reflects the network at that moment.
     */
    private val isOffline: Boolean
        get() = !networkChecker.isNetworkAvailable()

    /**
     * A blank value such as "  " is treated as missing, the same as null.
     */
    private fun getCompanyId() = configRepository.getConfigValue(LoginConfig.companyId).takeIf { !it.isNullOrBlank() }

    fun start(deeplink: String? = null, unsupportedUrl: String? = null) {
        val isSelfRegistrationNoticeVisible = configRepository.getConfigValue(LoginConfig.isSelfRegistrationNoticeVisible)
        // Any non-blank group id hides password login, as set below.
        val groupId = configRepository.getConfigValue(LoginConfig.ssoGroupId).takeIf { !it.isNullOrBlank() }

        // The forward deeplink must be stored before the model update below, which copies it into
        // forwardNavigation.
        deeplink?.let(::handleForwardDeeplink)
        unsupportedUrl?.let(::handleUnsupportedUrl)

        _uiModel.update {
            it.copy(
                isSelfRegistrationNoticeVisible = isSelfRegistrationNoticeVisible,
                isPasswordLoginVisible = groupId == null,
                isLoading = true,
                forwardNavigation = forwardNavigation
            )
        }
        launch {
            val loginDetails = getLoginDetails(groupId, getCompanyId())
            ssos = loginDetails.ssoDescriptors

            // Only a single SSO provider decides the mixed mode; otherwise it defaults to mixed
            val providers = ssos.singleOrNull()
            val isMixed = providers?.isMixed ?: true
            // This replaces the whole model rather than copying it, so fields set earlier, such as
            // isLoading, come only from the mapper; the fixed false argument is passed
            // positionally.
            _uiModel.value = uiModelMapper.mapStart(ssos, isSelfRegistrationNoticeVisible, isMixed, isOffline, loginDetails.isMagicLinkAvailable, false, forwardNavigation)
        }
    }

    private fun handleForwardDeeplink(deeplink: String) {
        val url = Url(deeplink)
        forwardNavigation = ExternalNavigation.DeepLink(path = url.encodedPathAndQuery)
    }

    private fun handleUnsupportedUrl(unsupportedUrl: String) {
        // Emitted inside a coroutine, so the event goes out after start returns.
        launch {
            _navigation.emit(ExternalNavigation.Url(unsupportedUrl))
        }
    }

    private suspend fun getLoginDetails(groupId: String?, companyId: String?): LoginDetails {
        // Without a company id the interactor is not called and default details are used.
        if (companyId == null) {
            return LoginDetails()
        }

        val loginDetails = getLoginDetailsInteractor.execute(groupId, companyId)
        // Any response other than Success falls back to CustomAppDefaults, so a failed request
        // still yields details.
        return (loginDetails as? GetLoginDetailsInteractor.Response.Success)?.loginDetails ?: LoginDetails.CustomAppDefaults
    }

    fun onContinueWithLoginPassword() {
        _uiModel.update {
            it.copy(state = LoginUiModel.State.LOGIN_PASSWORD)
        }
    }

    fun onContinueWithMagicLink() {
        _uiModel.update {
            it.copy(state = LoginUiModel.State.MAGIC_LINK)
        }
    }

    fun onContinueWithSso() {
        // Exactly one provider redirects at once; zero or several show the SSO chooser state.
        if (ssos.size == 1) {
            onSsoSelected(ssos.first())
        } else {
            _uiModel.update {
                it.copy(state = LoginUiModel.State.SSO)
            }
        }
    }

    private fun onSsoSelected(sso: Sso) {
        val urlBuilder = SsoUrlBuilder()
        // A null forward path is passed as is when start received no deep link.
        val url = urlBuilder.buildUrl(sso, forwardNavigation?.path)

        launch {
            _navigation.emit(LoginNavigation.Sso(url))
        }
    }

    /**
     * Back always returns to START, keeping every other model field.
     */
    fun onBack() {
        restart()
    }

    fun registerNetworkChecker() {
        // The callback changes only isOffline; it should be paired with unregisterNetworkChecker.
        networkChecker.register { isNetworkAvailable ->
            _uiModel.update {
                it.copy(isOffline = !isNetworkAvailable)
            }
        }
    }

    fun unregisterNetworkChecker() {
        networkChecker.unregister()
    }

    fun restart() {
        _uiModel.update {
            it.copy(state = LoginUiModel.State.START)
        }
    }

    fun loginWithToken(token: String) {
        launch {
            val request = TokenLoginInteractor.Request.SingleUse(token)
            val loginResponse = tokenLoginInteractor.execute(request)

            when (loginResponse) {
                TokenLoginInteractor.Response.Success -> {
                    // A stored forward deep link wins; otherwise home is opened with the back
                    // stack cleared.
                    val destination = forwardNavigation ?: HomeNavigation(clearBackStack = true)
                    _navigation.emit(destination)
                }
                is TokenLoginInteractor.Response.Failure -> _uiModel.update {
                    it.copy(error = LoginErrorUiModelMapper(ErrorUiModelMapper()).getErrorMessage(loginResponse.error))
                }
            }
        }
    }
}
