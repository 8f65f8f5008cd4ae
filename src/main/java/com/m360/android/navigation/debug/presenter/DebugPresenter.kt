/*
 * Backs a debug screen by keeping one DebugUiModel in a state flow and one stream of navigation
 * events that the screen collects. The starting model is built during construction from the URL
 * config provider and the config repository, and start() later adds the active features. Each
 * user-event method changes the model through a copy-based update. Login, deep-link processing,
 * job scheduling and navigation run as coroutines in the injected scope, because the class takes
 * its coroutineContext from that scope. Each config row shows the repository's effective value and
 * a label listing the sources its strategy reads, and edits are written to the debug source.
 */
package com.m360.android.navigation.debug.presenter

import com.m360.mobile.debug.ui.model.ApiEnvironmentUiModel
import com.m360.android.navigation.debug.model.BatchDebugNavigation
import com.m360.android.navigation.debug.model.ConfigUiModel
import com.m360.android.navigation.debug.model.DebugUiModel
import com.m360.android.navigation.debug.model.DeepLinkUiModel
import com.m360.android.navigation.debug.model.LandingNavigation
import com.m360.android.navigation.debug.model.LoginWithTokenUiModel
import com.m360.android.navigation.debug.model.PluginNavigation
import com.m360.android.sharedmode.service.CleanStorageJobService
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.IntConfigParameter
import com.m360.mobile.config.core.StringConfigParameter
import com.m360.mobile.config.data.ConfigParameterStrategy
import com.m360.mobile.config.data.DebugConfigSource
import com.m360.mobile.config.data.HardcodedConfigSource
import com.m360.mobile.config.data.MultiStrategyConfigRepository
import com.m360.mobile.config.data.RemoteConfigSource
import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.ProcessDeepLinkInteractor
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.rustici.navigation.RusticiNavigation
import com.m360.mobile.util.navigation.Navigation
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.mobile.util.network.UrlConfigProvider
import io.ktor.http.Url
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every launch in this class runs in the injected scope through the coroutineContext override at
 * the bottom, so cancelling that scope also cancels any login, validation or navigation still in
 * progress.
 */
internal class DebugPresenter(
    private val scope: CoroutineScope,
    private val urlConfigProvider: UrlConfigProvider,
    private val configRepository: MultiStrategyConfigRepository,
    private val remoteConfigSource: RemoteConfigSource,
    private val debugConfigSource: DebugConfigSource,
    private val hardcodedConfigSource: HardcodedConfigSource,
    private val loginInteractor: TokenLoginInteractor,
    private val processDeepLinkInteractor: ProcessDeepLinkInteractor,
    private val syncOfflineAttemptsScheduler: SyncOfflineAttemptsJobServiceScheduler,
    private val syncSharedModeScheduler: SyncSharedModeContentJobService.Scheduler,
    private val cleanStorageScheduler: CleanStorageJobService.Scheduler,
    private val platformRepository: PlatformRepository,
) : CoroutineScope {

    /**
     * Built while the presenter is being constructed, so urlConfigProvider and configRepository
     * must already be usable at that point. MutableStateFlow.update reruns its lambda if the value
     * changed at the same time, so the update lambdas in this class must not have side effects.
     */
    private val _uiModel: MutableStateFlow<DebugUiModel> = MutableStateFlow(getInitialUiModel())
    val uiModel: StateFlow<DebugUiModel> = _uiModel

    /**
     * A MutableSharedFlow created with no replay and no buffer. emit suspends until current
     * collectors receive the event, and an event emitted while nothing is collecting is lost.
     */
    private var _navigation: MutableSharedFlow<Navigation> = MutableSharedFlow()
    val navigation: SharedFlow<Navigation> = _navigation

    private fun getInitialUiModel(): DebugUiModel {
        // The container entries fall back to port 0 when the provider has no stored port. For
        // example, a null lastSetContainerPort gives Container(0) in the list.
        val apiEnvironmentUiModel = ApiEnvironmentUiModel(
            listOf(
                ApiEnvironment.Production,
                ApiEnvironment.Staging,
                ApiEnvironment.Container(urlConfigProvider.lastSetContainerPort ?: 0),
                ApiEnvironment.MoocContainer(urlConfigProvider.lastSetMoocContainerPort ?: 0),
                ApiEnvironment.E2E,
            ),
            ApiEnvironment.Region.entries,
            urlConfigProvider.apiEnvironment,
            urlConfigProvider.region,
        )
        // Starts with an empty token and every flag false, so login stays disabled until
        // onLoginTokenChange receives text.
        val loginWithTokenUiModel = LoginWithTokenUiModel("", false, false, false)
        // Starts with an empty URL, no result and every flag false, so validation stays disabled
        // until onDeepLinkUrlChange receives text.
        val deepLinkUiModel = DeepLinkUiModel("", null, false, false, false, false)

        // Each parameter is mapped once, here. Values and labels are not read again later; only
        // onConfigValueChanged changes a row.
        val configUiModels = configRepository.getConfigParameters().map(::mapConfigToUiModel)
        val actions = DebugAction.entries

        return DebugUiModel(
            apiEnvironmentUiModel,
            loginWithTokenUiModel,
            deepLinkUiModel,
            configUiModels,
            actions
        )
    }

    /**
     * Must be called for features to appear. The repository is read inside a coroutine, and the
     * result replaces features in the current model.
     */
    fun start() = launch {
        _uiModel.update { it.copy(features = platformRepository.getActiveFeatures().firstOrNull) }
    }

    fun onApiEnvironmentSelected(environment: ApiEnvironment) {
        // The on-screen selection always changes, even when the provider keeps its previous
        // environment.
        updateSelectionInUiModel(environment)

        // Containers are only applied once a positive port number is set
        val containerNumber = (environment as? ApiEnvironment.Container)?.number
            ?: (environment as? ApiEnvironment.MoocContainer)?.number
        // Worked cases: Staging gives a null number, so it is applied. Container(0) gives 0, so it
        // is not applied. MoocContainer(4200) gives 4200, so it is applied.
        val containerCanBeSet = containerNumber == null || containerNumber > 0

        if (containerCanBeSet) {
            urlConfigProvider.setApiEnvironment(environment)
        }
    }

    fun onRegionSelected(region: ApiEnvironment.Region) {
        // The provider is updated first and without any condition, then the selected region in the
        // model.
        urlConfigProvider.setRegion(region)
        _uiModel.update { it.copy(apiEnvironment = it.apiEnvironment.copy(selectedRegion = region)) }
    }

    fun onApiContainerPortChange(containerPort: Int?) {
        // A cleared field (null) shows Container(0) but does not touch the provider. Any non-null
        // port is passed on as typed, without the positive check that onApiEnvironmentSelected
        // makes.
        val container = ApiEnvironment.Container(containerPort ?: 0)
        updateSelectedApiEnvironmentInUiModel(container)
        if (containerPort != null) {
            urlConfigProvider.setApiEnvironment(container)
        }
    }

    fun onApiMoocContainerPortChange(containerPort: Int?) {
        // Same flow as the container port handler, applied to the MOOC container entry.
        val container = ApiEnvironment.MoocContainer(containerPort ?: 0)
        updateSelectedApiEnvironmentInUiModel(container)
        if (containerPort != null) {
            urlConfigProvider.setApiEnvironment(container)
        }
    }

    /**
     * The entry to replace is found by equality with the current selection, and entries keep their
     * positions. For example, with Container(3000) selected, a new Container(3001) takes its place
     * in the list and becomes the selection.
     */
    private fun updateSelectedApiEnvironmentInUiModel(newApiEnvironment: ApiEnvironment) {
        _uiModel.update { uiModel ->
            val selectedEnvironment = uiModel.apiEnvironment.selectedEnvironment
            // Replace the currently selected environment in the list with the new one
            val newEnvironments =
                uiModel.apiEnvironment.environments.map { if (it == selectedEnvironment) newApiEnvironment else it }

            uiModel.copy(
                apiEnvironment = uiModel.apiEnvironment.copy(
                    selectedEnvironment = newApiEnvironment,
                    environments = newEnvironments,
                ),
            )
        }
    }

    /**
     * Only the selection moves and the list is left as it is, so selecting a value that matches no
     * entry leaves every entry unchanged.
     */
    private fun updateSelectionInUiModel(newApiEnvironment: ApiEnvironment) {
        _uiModel.update { uiModel ->
            uiModel.copy(
                apiEnvironment = uiModel.apiEnvironment.copy(
                    selectedEnvironment = newApiEnvironment,
                ),
            )
        }
    }

    /**
     * Every keystroke clears any earlier progress or error. Login is enabled exactly when the
     * token is non-empty.
     */
    fun onLoginTokenChange(token: String) =
        updateLoginUiModel { uiModel ->
            uiModel.copy(
                token = token,
                isEnabled = token.isNotEmpty(),
                isInProgress = false,
                isError = false,
            )
        }

    /**
     * The progress state is set synchronously, so it shows before the coroutine starts.
     */
    fun onLoginWithToken() {
        updateLoginUiModel {
            it.copy(isInProgress = true, isError = false)
        }
        launch {
            // The token is read from the current state when the coroutine runs, not captured at
            // the call.
            val token = uiModel.value.loginWithToken.token
            val request = TokenLoginInteractor.Request.SingleUse(token)
            val response = loginInteractor.execute(request)
            // On success, isInProgress stays true; the screen is expected to leave through
            // LandingNavigation.
            if (response == TokenLoginInteractor.Response.Success) {
                _navigation.emit(LandingNavigation())
            } else {
                // Any response other than Success is shown as an error and ends the progress
                // state, so the user can try again.
                updateLoginUiModel { it.copy(isInProgress = false, isError = true) }
            }
        }
    }

    private fun updateLoginUiModel(update: (LoginWithTokenUiModel) -> LoginWithTokenUiModel) =
        _uiModel.update { it.copy(loginWithToken = update(it.loginWithToken)) }

    /**
     * Changing the text drops any earlier result, because that result belongs to the previous URL.
     */
    fun onDeepLinkUrlChange(url: String) {
        updateDeepLinkUiModel {
            it.copy(
                url = url,
                result = null,
                isValidateEnabled = url.isNotEmpty(),
                isInProgress = false,
                isError = false,
            )
        }
    }

    fun onDeepLinkValidation() {
        // The old result is cleared and progress starts before the coroutine runs.
        updateDeepLinkUiModel {
            it.copy(
                result = null,
                isInProgress = true,
                isError = false,
            )
        }
        launch {
            // Url() parses the typed text here. Text that it cannot parse is shown as an error
            // result and ends the validation; other failures are reported through
            // UrlNotSupported or Failure.
            val url = runCatching { Url(uiModel.value.deeplink.url) }.getOrElse { error ->
                updateDeepLinkError("Invalid URL : ${error.message}")
                return@launch
            }
            // Receives the parsed Url, not the raw text.
            val result = processDeepLinkInteractor.execute(ProcessDeepLinkInteractor.Request(url))
            // The isOpenable argument is true for Success, LoginNeeded and LogoutNeeded, and false
            // for ExpiredDeepLink and ResourceNotVisible, which hides the open button.
            when (result) {
                is ProcessDeepLinkInteractor.Response.Success ->
                    updateDeepLinkResult(
                        result.deepLink,
                        "-> ${result.navigation}",
                        true,
                    )

                is ProcessDeepLinkInteractor.Response.ExpiredDeepLink ->
                    updateDeepLinkResult(
                        result.deepLink,
                        "Expired token",
                        false,
                    )

                is ProcessDeepLinkInteractor.Response.LoginNeeded ->
                    updateDeepLinkResult(
                        result.deepLink,
                        "Login needed",
                        true,
                    )

                is ProcessDeepLinkInteractor.Response.LogoutNeeded ->
                    updateDeepLinkResult(
                        result.deepLink,
                        "Logout token",
                        true,
                    )

                is ProcessDeepLinkInteractor.Response.ResourceNotVisible ->
                    updateDeepLinkResult(
                        result.deepLink,
                        "Resource not visible",
                        false,
                    )

                is ProcessDeepLinkInteractor.Response.UrlNotSupported -> {
                    // isError is only set on the two branches where the URL was not handled. The
                    // handled branches keep isError false, as cleared before launch.
                    updateDeepLinkError("Not handled : ${result.url.encodedPath}")
                }

                is ProcessDeepLinkInteractor.Response.Failure -> {
                    updateDeepLinkError("Failure ! (${result.error}")
                }
            }
        }
    }

    /**
     * Emits the raw text in the URL field without parsing it, and does not depend on whether
     * validation ran or passed.
     */
    fun onDeepLinkOpen() {
        launch {
            _navigation.emit(LandingNavigation(uiModel.value.deeplink.url))
        }
    }

    private fun updateDeepLinkUiModel(update: (DeepLinkUiModel) -> DeepLinkUiModel) =
        _uiModel.update { it.copy(deeplink = update(it.deeplink)) }

    /**
     * An error hides the open button and turns validation back on so the user can retry.
     */
    private fun updateDeepLinkError(result: String) {
        updateDeepLinkUiModel {
            it.copy(
                result = result,
                isOpenButtonVisible = false,
                isError = true,
                isInProgress = false,
                isValidateEnabled = true,
            )
        }
    }

    /**
     * isError is not changed here. Trace: a deep link with a token, path /a/b and status "Login
     * needed" gives "Handled (with token) : /a/b" followed by a newline and "Login needed".
     * Without a token, two spaces come before the colon.
     */
    private fun updateDeepLinkResult(deepLink: DeepLink, status: String, isOpenable: Boolean) {
        updateDeepLinkUiModel {
            it.copy(
                result = "Handled ${if (deepLink.token != null) "(with token)" else ""} : ${deepLink.url.encodedPath}\n$status",
                isOpenButtonVisible = isOpenable,
                isInProgress = false,
                isValidateEnabled = true,
            )
        }
    }

    /**
     * The row is editable only under the Debug and DebugOrRemote strategies. The label when is an
     * expression with no else branch, so adding a new ConfigParameterStrategy value stops this
     * code from compiling until a label for it is added here.
     */
    private fun mapConfigToUiModel(configParameter: ConfigParameter<*>): ConfigUiModel {
        val strategy = configRepository.getStrategy(configParameter)
        return ConfigUiModel(
            configParameter,
            configParameter.title,
            configParameter.description,
            strategy == ConfigParameterStrategy.DebugOrRemote || strategy == ConfigParameterStrategy.Debug,
            configRepository.getConfigValue(configParameter),
            remoteConfigLabel = when (strategy) {
                ConfigParameterStrategy.Debug -> "Debug value is ${debugConfigSource.getValueOrDefault(configParameter)}"
                ConfigParameterStrategy.DebugOrRemote -> "Remote config value is ${remoteConfigSource.getValueOrDefault(configParameter)}"
                ConfigParameterStrategy.Hardcoded -> "Hardcoded config value to ${hardcodedConfigSource.getValueOrDefault(configParameter)}"
                ConfigParameterStrategy.HardcodedOrRemote -> "Remote config value is ${remoteConfigSource.getValueOrDefault(configParameter)} / Hardcoded config value to ${hardcodedConfigSource.getValueOrDefault(configParameter)}"
            },
        )
    }

    /**
     * The value must match the parameter's type. A mismatched or null value fails the cast and
     * throws. A parameter of any other subtype is not written to the debug source, but its row is
     * still updated below.
     */
    fun onConfigValueChanged(configParameter: ConfigParameter<*>, value: Any?) {
        when (configParameter) {
            is BooleanConfigParameter -> debugConfigSource.setValue(configParameter, value as Boolean)
            is IntConfigParameter -> debugConfigSource.setValue(configParameter, value as Int)
            is StringConfigParameter -> debugConfigSource.setValue(configParameter, value as String)
        }
        // The value shown on screen becomes the debug value, even when the repository's effective
        // value could differ under a remote strategy; the remote config label is not refreshed.
        _uiModel.update {
            // The row is found by equality of its configParameter. Other rows keep the same
            // instances.
            it.copy(configs = it.configs.map { config ->
                if (config.configParameter == configParameter) config.copy(
                    value = value
                ) else config
            })
        }
    }

    /**
     * Each action is forwarded to a trigger that runs in its own coroutine, so this method returns
     * at once.
     */
    fun onActionTriggered(action: DebugAction) {
        when (action) {
            DebugAction.SyncAttempts -> triggerSyncAttempts()
            DebugAction.SyncOfflineContent -> triggerSyncOfflineContent()
            DebugAction.CleanStorage -> triggerCleanStorage()
            DebugAction.PluginWebview -> triggerPluginWebview()
            DebugAction.RusticiPlayerOffline -> triggerRusticiOfflinePlayer()
            DebugAction.BatchDebug -> triggerBatchDebug()
        }
    }

    /**
     * Each tap calls schedule again. What happens with repeated calls is up to the scheduler.
     */
    private fun triggerSyncAttempts() = launch {
        syncOfflineAttemptsScheduler.schedule()
    }

    private fun triggerCleanStorage() = launch {
        cleanStorageScheduler.schedule()
    }

    private fun triggerSyncOfflineContent() = launch {
        syncSharedModeScheduler.schedule()
    }

    private fun triggerPluginWebview() = launch {
        // Opens the plugin screen with a fixed URL.
        _navigation.emit(PluginNavigation("https://app.test-containers.example:37221/client/lib/plugin-mobile.html"))
    }

    private fun triggerRusticiOfflinePlayer() = launch {
        // Nothing from the model is read, so the emitted navigation is the same on every call.
        _navigation.emit(RusticiNavigation.PlayerOffline)
    }

    private fun triggerBatchDebug() = launch {
        _navigation.emit(BatchDebugNavigation)
    }

    /**
     * Returning the injected scope's context means every launch here inherits that scope's job and
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
