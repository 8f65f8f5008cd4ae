/*
 * Backs a debug screen by holding one DebugUiModel in a state flow and sending navigation events
 * on a shared flow, both exposed through the Kmp wrappers. The initial model is built while the
 * presenter is constructed, from the URL config provider and the config repository, and start()
 * later fills in the active features. Each user callback rewrites one slice of the model through
 * an atomic copy-on-update helper. Where needed it also pushes the change to the URL config
 * provider, the debug config source, a job scheduler or an interactor. Coroutines are launched in
 * the injected scope, which the class delegates to, so cancelling that scope stops pending work.
 */
package com.m360.mobile.debug.ui

import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.IntConfigParameter
import com.m360.mobile.config.core.StringConfigParameter
import com.m360.mobile.config.data.ConfigParameterStrategy
import com.m360.mobile.config.data.DebugConfigSource
import com.m360.mobile.config.data.HardcodedConfigSource
import com.m360.mobile.config.data.MultiStrategyConfigRepository
import com.m360.mobile.config.data.RemoteConfigSource
import com.m360.mobile.debug.ui.model.ApiEnvironmentUiModel
import com.m360.mobile.debug.ui.model.BatchDebugNavigation
import com.m360.mobile.debug.ui.model.ConfigUiModel
import com.m360.mobile.debug.ui.model.DebugAction
import com.m360.mobile.debug.ui.model.DebugUiModel
import com.m360.mobile.debug.ui.model.DeepLinkUiModel
import com.m360.mobile.debug.ui.model.LoginWithTokenUiModel
import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.ProcessDeepLinkInteractor
import com.m360.mobile.landing.navigation.LandingNavigation
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.richtext.navigation.RichTextNavigation
import com.m360.mobile.sharedmode.core.boundary.CleanStorageJobServiceScheduler
import com.m360.mobile.sharedmode.core.boundary.SyncSharedModeContentJobServiceScheduler
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.mobile.util.network.UrlConfigProvider
import io.ktor.http.Url
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to the injected scope makes every bare launch below run in that
 * scope's context and lifetime.
 */
class DebugPresenter(
    private val scope: CoroutineScope,
    private val urlConfigProvider: UrlConfigProvider,
    private val configRepository: MultiStrategyConfigRepository,
    private val remoteConfigSource: RemoteConfigSource,
    private val debugConfigSource: DebugConfigSource,
    private val hardcodedConfigSource: HardcodedConfigSource,
    private val loginInteractor: TokenLoginInteractor,
    private val processDeepLinkInteractor: ProcessDeepLinkInteractor,
    private val syncOfflineAttemptsScheduler: SyncOfflineAttemptsJobServiceScheduler,
    private val syncSharedModeScheduler: SyncSharedModeContentJobServiceScheduler,
    private val cleanStorageScheduler: CleanStorageJobServiceScheduler,
    private val platformRepository: PlatformRepository,
) : CoroutineScope by scope {

    /**
     * Built eagerly during construction, so getInitialUiModel may use only constructor parameters,
     * never properties declared after this one.
     */
    private val _uiModel = MutableStateFlow(getInitialUiModel())
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Without replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every active collector has taken it.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * A container whose port was never set is listed with port 0. onApiEnvironmentSelected treats
     * that 0 as unset and does not apply it.
     */
    private fun getInitialUiModel() = DebugUiModel(
        apiEnvironment = ApiEnvironmentUiModel(
            environments = listOf(
                ApiEnvironment.Production,
                ApiEnvironment.Staging,
                ApiEnvironment.Container(urlConfigProvider.lastSetContainerPort ?: 0),
                ApiEnvironment.MoocContainer(urlConfigProvider.lastSetMoocContainerPort ?: 0),
                ApiEnvironment.E2E,
            ),
            regions = ApiEnvironment.Region.entries,
            selectedEnvironment = urlConfigProvider.apiEnvironment,
            selectedRegion = urlConfigProvider.region,
        ),
        loginWithToken = LoginWithTokenUiModel(
            token = "",
            isEnabled = false,
            isInProgress = false,
            isError = false,
        ),
        deeplink = DeepLinkUiModel(
            url = "",
            result = null,
            isValidateEnabled = false,
            isInProgress = false,
            isError = false,
            isOpenButtonVisible = false,
        ),
        configs = configRepository.getConfigParameters().map { configParameter -> mapConfigToUiModel(configParameter) },
        actions = DebugAction.entries,
    )

    /**
     * Features are read in a launched coroutine, so the model keeps its constructed value for
     * features until this completes.
     */
    fun start() = launch {
        _uiModel.update { currentModel ->
            currentModel.copy(features = platformRepository.getActiveFeatures().firstOrNull)
        }
    }

    /**
     * The selection always changes on screen, but the provider only receives it when there is no
     * port or the port is positive. For example, picking Container(0) highlights it and leaves the
     * active environment unchanged, while Container(8080) or Staging is applied.
     */
    fun onApiEnvironmentSelected(environment: ApiEnvironment) {
        updateSelectionInUiModel(environment)
        val port = when (environment) {
            is ApiEnvironment.Container -> environment.number
            is ApiEnvironment.MoocContainer -> environment.number
            else -> null
        }
        if (port == null || port > 0) {
            urlConfigProvider.setApiEnvironment(environment)
        }
    }

    /**
     * A null port, as from an empty field, is shown as Container(0) and not applied. Any non-null
     * value is passed to the provider as typed.
     */
    fun onApiContainerPortChange(containerPort: Int?) {
        val environment = ApiEnvironment.Container(number = containerPort ?: 0)
        updateSelectedApiEnvironmentInUiModel(environment)
        if (containerPort != null) {
            urlConfigProvider.setApiEnvironment(environment)
        }
    }

    fun onApiMoocContainerPortChange(containerPort: Int?) {
        val environment = ApiEnvironment.MoocContainer(number = containerPort ?: 0)
        updateSelectedApiEnvironmentInUiModel(environment)
        if (containerPort != null) {
            urlConfigProvider.setApiEnvironment(environment)
        }
    }

    /**
     * Swaps the list entry equal to the current selection for the new value, using data equality,
     * so the edited port appears in the list as well. For example, with Container(0) selected,
     * typing 8080 turns that entry and the selection into Container(8080). If no entry matches,
     * only the selection changes.
     */
    private fun updateSelectedApiEnvironmentInUiModel(newApiEnvironment: ApiEnvironment) {
        _uiModel.update { currentModel ->
            val selectedEnvironment = currentModel.apiEnvironment.selectedEnvironment
            currentModel.copy(
                apiEnvironment = currentModel.apiEnvironment.copy(
                    environments = currentModel.apiEnvironment.environments.map { apiEnvironmentUiModel ->
                        if (apiEnvironmentUiModel == selectedEnvironment) {
                            newApiEnvironment
                        } else {
                            apiEnvironmentUiModel
                        }
                    },
                    selectedEnvironment = newApiEnvironment,
                ),
            )
        }
    }

    /**
     * Moves the selection only and leaves the environment list as it is.
     */
    private fun updateSelectionInUiModel(newApiEnvironment: ApiEnvironment) {
        _uiModel.update { currentModel ->
            currentModel.copy(
                apiEnvironment = currentModel.apiEnvironment.copy(
                    selectedEnvironment = newApiEnvironment,
                ),
            )
        }
    }

    /**
     * Any edit clears a previous error or progress state, and the button is enabled only for a
     * non-empty token.
     */
    fun onLoginTokenChange(token: String) {
        updateLoginUiModel {
            copy(
                token = token,
                isEnabled = token.isNotEmpty(),
                isInProgress = false,
                isError = false,
            )
        }
    }

    /**
     * Progress is set before launching so the screen reacts at once. The token is read inside the
     * coroutine from the model's current value. Success only navigates to landing, while failure
     * ends progress and flags the error.
     */
    fun onLoginWithToken() {
        updateLoginUiModel { copy(isInProgress = true, isError = false) }
        launch {
            val token = _uiModel.value.loginWithToken.token
            when (loginInteractor.execute(TokenLoginInteractor.Request.SingleUse(token))) {
                TokenLoginInteractor.Response.Success -> {
                    _navigation.emit(LandingNavigation.Landing())
                }

                is TokenLoginInteractor.Response.Failure -> {
                    updateLoginUiModel { copy(isInProgress = false, isError = true) }
                }
            }
        }
    }

    /**
     * Applies the receiver lambda to the login slice inside MutableStateFlow.update, which may
     * rerun the lambda when writes contend, so the lambdas passed here must have no side effects.
     */
    private fun updateLoginUiModel(update: LoginWithTokenUiModel.() -> LoginWithTokenUiModel) {
        _uiModel.update { currentModel ->
            currentModel.copy(
                loginWithToken = currentModel.loginWithToken.update(),
            )
        }
    }

    /**
     * Any URL edit drops the previous validation result, and validation is enabled only for
     * non-empty text.
     */
    fun onDeepLinkUrlChange(url: String) {
        updateDeepLinkUiModel {
            copy(
                url = url,
                result = null,
                isValidateEnabled = url.isNotEmpty(),
                isInProgress = false,
                isError = false,
            )
        }
    }

    /**
     * Clears the old result and shows progress synchronously, then validates in a coroutine using
     * whatever URL text the model holds when it runs.
     */
    fun onDeepLinkValidation() {
        updateDeepLinkUiModel { copy(isInProgress = true, result = null, isError = false) }
        launch {
            // Url() parses the typed text at this point. An unparsable string is shown as an error
            // result and ends the validation.
            val url = runCatching { Url(_uiModel.value.deeplink.url) }.getOrElse { error ->
                updateDeepLinkError("Invalid URL : ${error.message}")
                return@launch
            }
            // Each handled response becomes a status text. ExpiredDeepLink and ResourceNotVisible
            // hide the open button, LoginNeeded, LogoutNeeded and Success show it, and Failure and
            // UrlNotSupported take the error path.
            when (val response = processDeepLinkInteractor.execute(ProcessDeepLinkInteractor.Request(url))) {
                is ProcessDeepLinkInteractor.Response.ExpiredDeepLink -> updateDeepLinkResult(response.deepLink, "Expired token", canBeOpen = false)
                is ProcessDeepLinkInteractor.Response.Failure -> updateDeepLinkError("Failure ! (${response.error}")
                is ProcessDeepLinkInteractor.Response.LoginNeeded -> updateDeepLinkResult(response.deepLink, "Login needed", canBeOpen = true)
                is ProcessDeepLinkInteractor.Response.LogoutNeeded -> updateDeepLinkResult(response.deepLink, "Logout token", canBeOpen = true)
                is ProcessDeepLinkInteractor.Response.ResourceNotVisible -> updateDeepLinkResult(response.deepLink, "Resource not visible", canBeOpen = false)
                is ProcessDeepLinkInteractor.Response.Success -> updateDeepLinkResult(response.deepLink, "-> ${response.navigation}", canBeOpen = true)
                is ProcessDeepLinkInteractor.Response.UrlNotSupported -> updateDeepLinkError("Not handled : ${response.url.encodedPath}")
            }
        }
    }

    /**
     * Navigates to landing with the raw text from the model, not the parsed Url, so text edited
     * after validation is what gets opened.
     */
    fun onDeepLinkOpen() {
        launch {
            _navigation.emit(LandingNavigation.Landing(_uiModel.value.deeplink.url))
        }
    }

    /**
     * Same atomic slice update as the login helper, applied to the deep link part of the model.
     */
    private fun updateDeepLinkUiModel(update: DeepLinkUiModel.() -> DeepLinkUiModel) {
        _uiModel.update { currentModel ->
            currentModel.copy(
                deeplink = currentModel.deeplink.update(),
            )
        }
    }

    /**
     * Keeps validation enabled so the user can retry, and hides the open button whatever a
     * previous result showed.
     */
    private fun updateDeepLinkError(result: String) = updateDeepLinkUiModel {
        copy(result = result, isValidateEnabled = true, isInProgress = false, isError = true, isOpenButtonVisible = false)
    }

    /**
     * Builds the result text. For example, a deep link with a token, path /a/b and status "Login
     * needed" gives "Handled (with token) : /a/b" then "Login needed" on the next line. Without a
     * token the message part is empty. isError is not touched here and stays false from the reset
     * done when validation started.
     */
    private fun updateDeepLinkResult(deepLink: DeepLink, status: String, canBeOpen: Boolean) = updateDeepLinkUiModel {
        val tokenMessage = if (deepLink.token != null) "(with token)" else ""
        copy(
            result = "Handled $tokenMessage : ${deepLink.url.encodedPath}\n$status",
            isValidateEnabled = true,
            isInProgress = false,
            isOpenButtonVisible = canBeOpen,
        )
    }

    /**
     * Reads the effective value and the strategy from the repository. It then describes the
     * sources behind that strategy, using each source's value or default.
     */
    private fun mapConfigToUiModel(configParameter: ConfigParameter<*>): ConfigUiModel {
        val configParameterStrategy = configRepository.getStrategy(configParameter)
        val value = configRepository.getConfigValue(configParameter)
        val explanation = when (configParameterStrategy) {
            ConfigParameterStrategy.Debug -> "Debug value is ${debugConfigSource.getValueOrDefault(configParameter)}"
            ConfigParameterStrategy.DebugOrRemote -> "Remote config value is ${remoteConfigSource.getValueOrDefault(configParameter)}"
            ConfigParameterStrategy.Hardcoded -> "Hardcoded config value to ${hardcodedConfigSource.getValueOrDefault(configParameter)}"
            ConfigParameterStrategy.HardcodedOrRemote -> {
                val remoteDefault = remoteConfigSource.getValueOrDefault(configParameter)
                val hardcodedDefault = hardcodedConfigSource.getValueOrDefault(configParameter)
                "Remote config value is $remoteDefault / Hardcoded config value to $hardcodedDefault"
            }
        }
        // Only the strategies that consult the debug source can be changed from this screen, since
        // onConfigValueChanged writes to the debug source.
        val isEditable = configParameterStrategy == ConfigParameterStrategy.DebugOrRemote || configParameterStrategy == ConfigParameterStrategy.Debug

        return ConfigUiModel(
            configParameter = configParameter,
            title = configParameter.title,
            description = configParameter.description,
            isUpdatable = isEditable,
            value = value,
            remoteConfigLabel = explanation,
        )
    }

    /**
     * The value is cast to the type the parameter declares, so a value of another type throws
     * ClassCastException before the model is touched.
     */
    fun onConfigValueChanged(configParameter: ConfigParameter<*>, value: Any) {
        when (configParameter) {
            is BooleanConfigParameter -> debugConfigSource.setValue(configParameter, value as Boolean)
            is IntConfigParameter -> debugConfigSource.setValue(configParameter, value as Int)
            is StringConfigParameter -> debugConfigSource.setValue(configParameter, value as String)
        }
        // Updates only the shown value of the matching entry, found by parameter equality. The
        // editable flag and the source label keep the values computed at construction.
        _uiModel.update { currentModel ->
            currentModel.copy(
                configs = currentModel.configs.map { configUiModel ->
                    if (configUiModel.configParameter == configParameter) {
                        configUiModel.copy(value = value)
                    } else {
                        configUiModel
                    }
                },
            )
        }
    }

    /**
     * Each action runs in its own launched coroutine. The returned Job is discarded, so callers
     * cannot wait for it or see its failure.
     */
    fun onActionTriggered(action: DebugAction) {
        when (action) {
            DebugAction.SyncAttempts -> triggerSyncAttempts()
            DebugAction.SyncOfflineContent -> triggerSyncOfflineContent()
            DebugAction.CleanStorage -> triggerCleanStorage()
            DebugAction.BatchDebug -> triggerBatchDebug()
            DebugAction.RichTextDebug -> triggerRichTextDebug()
        }
    }

    /**
     * Only asks the scheduler to schedule the job; the sync itself is not awaited here.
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

    /**
     * Emitting happens inside launch because emit suspends while collectors receive the event.
     */
    private fun triggerBatchDebug() = launch {
        _navigation.emit(BatchDebugNavigation)
    }

    /**
     * Like the batch action, this only sends a navigation event and does no work of its own.
     */
    private fun triggerRichTextDebug() = launch {
        _navigation.emit(RichTextNavigation.RichTextDebug)
    }
}
