/*
 * Decides where the landing screen leads. A URL passed to start is parsed and resolved by the deep
 * link interactor into either a navigation target or an error model. A missing or unparseable URL
 * goes to home or login, depending on whether the account repository holds authentication. Results
 * reach the view through a state flow of the landing UI model and a shared flow of navigation
 * events, and each navigation event also triggers an inbox read-status sync. The latest interactor
 * response is kept so the error action can retry a URL that failed on the network.
 */
package com.m360.mobile.landing

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.deeplink.ProcessDeepLinkInteractor
import com.m360.mobile.deeplink.urlredirecter.toUrlOrNull
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.log.Logger
import io.ktor.http.Url
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class LandingPresenter(
    private val scope: CoroutineScope,
    private val accountRepository: AccountRepository,
    private val processDeepLinkInteractor: ProcessDeepLinkInteractor,
    private val postReadStatusUpdater: PostReadStatusUpdater,
    private val uiModelMapper: LandingUiModelMapper,
) : CoroutineScope by scope {
    // last deep link response, used by onErrorAction to decide whether to retry the url
    private var deepLinkResponse: ProcessDeepLinkInteractor.Response? = null
    /**
     * Starts in the content state (not loading, no error) and stays there until a URL is processed
     * or an error result replaces it.
     */
    private val _uiModel = MutableStateFlow(LandingUiModel.content)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted while nobody collects is dropped.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * Starts the deep link flow
     *
     * @param url The deep link to redirect to later on
     */
    fun start(url: String?) {
        // A string that does not parse yields null here and falls through to the authentication
        // check, exactly like a null URL; the return keeps a parsed URL from also routing home or
        // to login.
        url?.toUrlOrNull()?.let {
            processUrl(it)
            return
        }
        if (accountRepository.hasAuthentication()) {
            setNavigation(
                HomeNavigation(
                    clearBackStack = true,
                ),
            )
        } else {
            setNavigation(
                LoginNavigation.Login(
                    clearBackStack = true,
                ),
            )
        }
    }

    /**
     * Returns the result instead of applying it to the flows, yet a parsed URL still toggles the
     * loading flag and overwrites the saved response; an unparseable string returns None with no
     * side effects.
     */
    suspend fun processUrlToResult(url: String): UrlProcessResult {
        val verifiedUrl = url.toUrlOrNull() ?: return UrlProcessResult.None
        return processUrlToResult(verifiedUrl)
    }

    private suspend fun processUrlToResult(url: Url): UrlProcessResult {
        // Loading is true only while the interactor runs; an error result later replaces the whole
        // model, not just this flag.
        _uiModel.update { uiModel.value.copy(isLoading = true) }
        val response = processDeepLinkInteractor.execute(ProcessDeepLinkInteractor.Request(url))
        _uiModel.update { uiModel.value.copy(isLoading = false) }
        // Saved before mapping so onErrorAction can inspect it even when a caller discards the
        // returned result.
        deepLinkResponse = response
        Logger.debug("processed url $url with response $response")
        return when (response) {
            is ProcessDeepLinkInteractor.Response.Success ->
                return UrlProcessResult.Navigation(response.navigation)

            is ProcessDeepLinkInteractor.Response.LoginNeeded -> {
                // The back stack is kept here, unlike the other login routes, and the last URL of
                // the deep link is handed to login along with the company id.
                val navigation = LoginNavigation.Login(
                    clearBackStack = false,
                    companyId = response.deepLink.companyId?.raw,
                    deepLink = response.deepLink.urls.last().toString(),
                )
                UrlProcessResult.Navigation(navigation)
            }

            is ProcessDeepLinkInteractor.Response.LogoutNeeded -> {
                val navigation = LoginNavigation.Login(
                    clearBackStack = true,
                )
                UrlProcessResult.Navigation(navigation)
            }

            is ProcessDeepLinkInteractor.Response.ResourceNotVisible -> {
                UrlProcessResult.Error(getVisibilityErrorUiModel(response.accountMail))
            }

            is ProcessDeepLinkInteractor.Response.UrlNotSupported -> {
                // For example, an authenticated user gets HomeNavigation carrying the unsupported
                // URL, while an unauthenticated one gets login with it; both clear the back stack.
                val isAuthenticated = accountRepository.hasAuthentication()
                val navigation = if (isAuthenticated) {
                    HomeNavigation(
                        clearBackStack = true,
                        unsupportedUrl = response.url.toString(),
                    )
                } else {
                    LoginNavigation.Login(
                        clearBackStack = true,
                        unsupportedUrl = response.url.toString(),
                    )
                }
                UrlProcessResult.Navigation(navigation)
            }

            is ProcessDeepLinkInteractor.Response.ExpiredDeepLink -> {
                UrlProcessResult.Error(getExpiredDeepLinkErrorUiModel())
            }

            is ProcessDeepLinkInteractor.Response.Failure -> UrlProcessResult.Error(
                getErrorUiModel(response.error),
            )
        }
    }

    private fun processUrl(url: Url): Job = launch {
        when (val result = processUrlToResult(url)) {
            // The Url overload never returns None, so this branch only keeps the when exhaustive.
            UrlProcessResult.None                 -> Unit
            is UrlProcessResult.Error      -> _uiModel.update { result.uiModel }
            is UrlProcessResult.Navigation -> setNavigation(result.navigation)
        }
    }

    private fun getVisibilityErrorUiModel(accountMail: String?): LandingUiModel =
        uiModelMapper.getVisibilityErrorUiModel(accountMail)

    private fun getExpiredDeepLinkErrorUiModel(): LandingUiModel =
        uiModelMapper.getExpiredDeepLinkUiModel()

    private fun getErrorUiModel(error: M360Error): LandingUiModel =
        uiModelMapper.getUiModel(error)

    fun onErrorAction() {
        // retry the deep link after a network failure, otherwise start over without a url
        val savedData = deepLinkResponse
        // Only a Failure whose error is Network retries the same URL; any other saved response, or
        // none at all, calls start(null), which routes by authentication alone.
        val shouldRetryUrl = savedData is ProcessDeepLinkInteractor.Response.Failure &&
                savedData.error is M360Error.Network
        if (shouldRetryUrl) processUrl(savedData.deepLink.url)
        else start(null)
    }

    private fun setNavigation(navigation: Navigation) {
        // Two separate coroutines, so a slow read-status sync does not hold back the navigation
        // emit, and no order between them is enforced.
        launch { postReadStatusUpdater.syncInboxReadStatusOnNavigation(navigation) }
        Logger.debug("setting navigation $navigation")
        launch { _navigation.emit(navigation) }
    }

    /**
     * Lets the string entry point report an outcome without applying it: a navigation target, an
     * error model, or None for an unparseable URL.
     */
    public sealed class UrlProcessResult {
        data class Navigation(val navigation: com.m360.mobile.navigation.Navigation) :
            UrlProcessResult()

        data class Error(val uiModel: LandingUiModel) : UrlProcessResult()
        data object None : UrlProcessResult()
    }
}
