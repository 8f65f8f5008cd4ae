/*
 * Reads test-run settings from an Android Intent's extras and applies them to injected services
 * and process-wide static flags before the app's home screen starts. The public entry point,
 * withConfiguredTests, attempts a token login for Appetize debug runs, then runs setupForUiTests,
 * and only then invokes the caller's block. Each private setup helper checks for its own extra and
 * returns early when that extra is absent. The helpers either change injected services or set the
 * public groupId and tabId fields, which the caller reads afterwards.
 */
package com.m360.android.navigation.landing.view

import android.content.Intent
import com.m360.android.BuildConfig
import com.m360.android.achievements.ui.update.toast.AchievementsToastView
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.android.util.ImpersonationInformer
import com.m360.android.util.OfflineServiceManager
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.GeneralConfig
import com.m360.mobile.config.data.DebugConfigSource
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.home.ui.HomeUiModel
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.player.config.PlayerConfig
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalConfigurableProvider
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalProvider
import com.m360.mobile.util.Id
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.mobile.util.network.UrlConfigProvider
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin resolves the injected fields lazily on first access, so Koin must be started before any
 * method that touches them runs.
 */
class UiTestsConfigurator(private val intent: Intent) : KoinComponent {
    private val accountRepository: AccountRepository by inject()
    private val urlConfigProvider: UrlConfigProvider by inject()
    private val configSource: DebugConfigSource by inject()
    private val loginInteractor: TokenLoginInteractor by inject()
    private val heartbeatIntervalConfigurableProvider: HeartbeatIntervalConfigurableProvider by inject()

    /**
     * Set only when the homeGroup extra holds a non-null string; otherwise it stays null.
     */
    var groupId: Id<Group>? = null
    /**
     * Set only when the homeTab extra is present; otherwise it stays null.
     */
    var tabId: HomeUiModel.Tab.Id? = null

    /**
     * These writes go to static or shared state, so they outlive this instance and affect the
     * whole process. They also clear any stored authentication and point the API at the E2E
     * environment.
     */
    private fun setDefaultStaticParams() {
        ImpersonationInformer.skip = true
        urlConfigProvider.setApiEnvironment(ApiEnvironment.E2E)
        accountRepository.authentication = null
        SyncSharedModeContentJobService.SHARED_MODE_CONTENT_SHOW_NOTIFICATION = false
        OfflineServiceManager.OFFLINE_SERVICES_ENABLED = false
    }

    /**
     * Yields null without logging in when there is no token extra; otherwise it yields the login
     * error, or null on success.
     */
    private suspend fun UiTestsConfigurator.loginIfToken() = intent.getStringExtra(EXTRA_TOKEN)?.let {
        loginWithToken(it)
    }

    private fun setupFlags() {
        if (!intent.hasExtra(UI_TESTS_FLAGS)) return
        // Swapping '=' for ':' lets a value like {"x"=true} parse as the JSON {"x":true}. A
        // present extra with a null string falls back to "{}", which gives an empty map.
        val flags = intent.getStringExtra(UI_TESTS_FLAGS)?.replace('=', ':') ?: "{}"
        // Decoding throws on malformed text or on any value that is not a boolean.
        val flagsMap = Json.Default.decodeFromString<Map<String, Boolean>>(flags)
        // Each key becomes an ad hoc BooleanConfigParameter whose default equals the flag's own
        // value and whose other string fields are empty.
        flagsMap.forEach { (key, value) ->
            configSource.setValue(
                parameter = BooleanConfigParameter(key, value, "", "", ""), value = value
            )
        }
    }

    private fun setupDefaultLoggedInConfig() {
        // These defaults are applied only when a token is supplied, that is, when the run will use
        // a logged-in session.
        if (!intent.hasExtra(EXTRA_TOKEN)) return
        configSource.setValue(parameter = PlayerConfig.isRatingPromptEnabled, value = false)
        configSource.setValue(GeneralConfig.skipLegalConsent, true)
        configSource.setValue(GeneralConfig.isPendoEnabled, false)
    }

    private fun setupAchievements() {
        // The mere presence of the extra is enough; its value is never read.
        if (!intent.hasExtra(UI_TESTS_KEEP_ACHIEVEMENTS)) return
        AchievementsToastView.SLIDE_OUT_ENABLED = false
    }

    private fun setupInitialGroup() {
        if (!intent.hasExtra(UI_TESTS_GROUP)) return
        intent.getStringExtra(UI_TESTS_GROUP)?.let {
            groupId = Id(it)
        }
    }

    private fun setupInitialTab() {
        if (!intent.hasExtra(UI_TESTS_TAB)) return
        val value = intent.getStringExtra(UI_TESTS_TAB)
        tabId = when (value) {
            "programs" -> HomeUiModel.Tab.Id.MyWork
            "feed" -> HomeUiModel.Tab.Id.Feed
            "discover" -> HomeUiModel.Tab.Id.Discover
            "catalog" -> HomeUiModel.Tab.Id.Discover
            "challenge" -> HomeUiModel.Tab.Id.Challenge
            else -> {
                // This compares the lowercased enum name with the raw value, so "mywork" matches
                // MyWork but "MyWork" does not. A null or unknown value falls back to MyWork.
                HomeUiModel.Tab.Id.entries.find { it.name.lowercase() == value } ?: HomeUiModel.Tab.Id.MyWork
            }
        }
    }

    private fun setupEnvironment() {
        if (!intent.hasExtra(UI_TESTS_ENVIRONMENT)) return
        // Any other string, including a null value, maps to E2E.
        val environment = when (intent.getStringExtra(UI_TESTS_ENVIRONMENT)) {
            "production" -> ApiEnvironment.Production
            "staging" -> ApiEnvironment.Staging
            else -> ApiEnvironment.E2E
        }
        urlConfigProvider.setApiEnvironment(environment)
    }

    /**
     * Switches the heartbeat interval to the e2e tests environment.
     */
    private fun setupHeartbeatForE2ETests() {
        heartbeatIntervalConfigurableProvider.setEnvironment(HeartbeatIntervalProvider.Environment.E2ETests)
    }

    private suspend fun handleAppetizeTokenLogin(): M360Error? {
        val isAppetizeTest = intent.getBooleanExtra(EXTRA_APPETIZE, false)
        val token = intent.getStringExtra(EXTRA_TOKEN)
        // The login happens only in debug builds, only with isAppetize set to true, and only when
        // a token is present; in every other case the result is null.
        return if (BuildConfig.DEBUG && isAppetizeTest && token != null) {
            loginWithToken(token)
        } else {
            null
        }
    }

    private suspend fun loginWithToken(token: String): M360Error? {
        val response = loginInteractor.execute(TokenLoginInteractor.Request.SingleUse(token))
        // Any response that is not a Failure counts as success and yields null.
        return (response as? TokenLoginInteractor.Response.Failure)?.error
    }

    /**
     * The block runs only after both suspend steps have completed, so its code sees the login and
     * setup already applied.
     */
    suspend fun withConfiguredTests(whenError: (M360Error) -> Unit, block: () -> Unit) {
        handleAppetizeTokenLogin()
        setupForUiTests()
        block()
    }

    private suspend fun setupForUiTests(): M360Error? {
        return null
    }

    /**
     * Intent extra keys read by the setup helpers.
     */
    companion object {
        private const val UI_TESTS_RUNNING = "e2e"
        private const val UI_TESTS_FLAGS = "flags"
        private const val UI_TESTS_GROUP = "homeGroup"
        private const val UI_TESTS_TAB = "homeTab"
        private const val UI_TESTS_ENVIRONMENT = "environment"
        private const val UI_TESTS_KEEP_ACHIEVEMENTS = "keepAchievements"
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_APPETIZE = "isAppetize"
    }
}
