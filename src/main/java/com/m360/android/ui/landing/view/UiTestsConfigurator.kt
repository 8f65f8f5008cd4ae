/*
 * Prepares the app for automated UI tests and hosted-preview launches, based on extras in the
 * launching Intent. withConfiguredTests is the entry point. It first tries a token login for
 * Appetize launches. Then, in debug builds with the e2e extra, it sets static switches, picks the
 * API environment, logs in with the token, writes debug config values and records a starting group
 * and home tab. Errors from either step go to the caller's callback instead of stopping the flow,
 * and the injected Koin services and global static flags are the shared state it changes.
 */
package com.m360.android.ui.landing.view

import android.content.Intent
import com.m360.android.BuildConfig
import com.m360.android.achievements.ui.update.toast.AchievementsToastView
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.android.util.ImpersonationInformer
import com.m360.android.util.OfflineServiceManager
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractorBehaviorConfiguratorConfigurable
import com.m360.mobile.config.core.BooleanConfigParameter
import com.m360.mobile.config.core.GeneralConfig
import com.m360.mobile.config.data.DebugConfigSource
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.home.ui.HomeUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.player.config.PlayerConfig
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalConfigurableProvider
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalProvider
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.mobile.util.network.UrlConfigProvider
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class UiTestsConfigurator(private val intent: Intent) : KoinComponent {

    private val accountRepository: AccountRepository by inject()
    private val urlConfigProvider: UrlConfigProvider by inject()
    private val configSource: DebugConfigSource by inject()
    private val loginInteractor: TokenLoginInteractor by inject()
    private val heartbeatIntervalConfigurableProvider: HeartbeatIntervalConfigurableProvider by inject()
    private val achievementInteractorBehaviorConfiguratorConfigurable: UpdateAchievementInteractorBehaviorConfiguratorConfigurable by inject()

    /**
     * The starting home group and tab chosen by the e2e extras. Both stay null unless
     * setupForUiTests reaches the matching step, so read them only after withConfiguredTests
     * returns.
     */
    var groupId: Id<IGroup>? = null
    var tabId: HomeUiModel.Tab.Id? = null

    companion object {
        private const val EXTRA_APPETIZE = "isAppetize"
        private const val EXTRA_TOKEN = "token"

        private const val UI_TESTS_RUNNING = "e2e"
        private const val UI_TESTS_GROUP = "homeGroup"
        private const val UI_TESTS_TAB = "homeTab"
        private const val UI_TESTS_ENVIRONMENT = "environment"
        private const val UI_TESTS_KEEP_ACHIEVEMENTS = "keepAchievements"
        private const val UI_TESTS_FLAGS = "flags"
    }

    /**
     * An error from either setup step is passed to whenError and block still runs afterwards. A
     * thrown exception, such as one from decoding malformed flags, propagates instead and block is
     * skipped.
     */
    suspend fun withConfiguredTests(whenError: (M360Error) -> Unit, block: () -> Unit) {
        handleAppetizeTokenLogin()?.let { whenError(it) }
        setupForUiTests()?.let { whenError(it) }
        block()
    }

    /**
     * Runs only after a login that did not fail, and only when a token extra was supplied.
     */
    private fun setupDefaultLoggedInConfig() {
        if (intent.hasExtra(EXTRA_TOKEN).not()) return
        configSource.setValue(PlayerConfig.isRatingPromptEnabled, false)
        configSource.setValue(GeneralConfig.skipLegalConsent, true)
        configSource.setValue(GeneralConfig.isPendoEnabled, false)
        configSource.setValue(GeneralConfig.skipExternalLinkConfirmationView, false)
    }

    /**
     * Sets process-wide flags and makes E2E the default API environment, which setupEnvironment
     * may replace. Clearing authentication here means the token login below starts with no stored
     * session.
     */
    private fun setupDefaultStaticParams() {
        ImpersonationInformer.skip = true
        urlConfigProvider.setApiEnvironment(ApiEnvironment.E2E)
        accountRepository.authentication = null
        SyncSharedModeContentJobService.SHARED_MODE_CONTENT_SHOW_NOTIFICATION = false
        OfflineServiceManager.OFFLINE_SERVICES_ENABLED = false
    }

    private fun setupAchievements() {
        if (intent.hasExtra(UI_TESTS_KEEP_ACHIEVEMENTS)) {
            AchievementsToastView.SLIDE_OUT_ENABLED = false
        }
    }

    /**
     * Unknown or null values fall back to E2E, so "staging" and "production" are the only values
     * that leave the E2E default.
     */
    private fun setupEnvironment() {
        if (!intent.hasExtra(UI_TESTS_ENVIRONMENT)) return
        val environment = intent.getStringExtra(UI_TESTS_ENVIRONMENT)
        val apiEnvironment = when (environment) {
            "staging" -> ApiEnvironment.Staging
            "production" -> ApiEnvironment.Production
            else -> ApiEnvironment.E2E
        }
        urlConfigProvider.setApiEnvironment(apiEnvironment)
    }

    private fun setupInitialGroup() {
        if (intent.hasExtra(UI_TESTS_GROUP)) {
            // If the extra is present but its string is null, groupId stays unchanged.
            intent.getStringExtra(UI_TESTS_GROUP)?.let { groupId = Id(it) }
        }
    }

    private fun setupInitialTab() {
        if (intent.hasExtra(UI_TESTS_TAB).not()) return
        val desiredTab = intent.getStringExtra(UI_TESTS_TAB)
        // Explicit aliases are matched first, then any entry whose lowercase name equals the raw
        // value, which is not lowercased itself. For example, "Feed" fails both checks because
        // "feed" does not equal "Feed", so it yields MyWork.
        val id = when (desiredTab) {
            "catalog" -> HomeUiModel.Tab.Id.Discover
            "feed" -> HomeUiModel.Tab.Id.Feed
            "discover" -> HomeUiModel.Tab.Id.Discover
            "mywork" -> HomeUiModel.Tab.Id.MyWork
            "challenge" -> HomeUiModel.Tab.Id.Challenge
            else -> HomeUiModel.Tab.Id.entries.firstOrNull {
                it.name.lowercase() == desiredTab
            } ?: HomeUiModel.Tab.Id.MyWork
        }
        tabId = id
    }

    private fun setupFlags() {
        if (!intent.hasExtra(UI_TESTS_FLAGS)) return
        // Flags arrive as key=value pairs; turning '=' into ':' makes them a JSON object
        val flagsAsJsonString = intent.getStringExtra(UI_TESTS_FLAGS)?.replace('=', ':') ?: "{}"
        // Each pair becomes a BooleanConfigParameter keyed by the flag name, with its value as the
        // default, and is then set to that value. For example, {"a"=true} becomes {"a":true} and
        // sets a to true. Malformed input makes decodeFromString throw.
        Json.decodeFromString<Map<String, Boolean>>(flagsAsJsonString).forEach { (key, value) ->
            configSource.setValue(BooleanConfigParameter(key, value, "", "", ""), value)
        }
    }

    /**
     * Does nothing in release builds or without the e2e extra. The environment is set before login
     * is attempted, and a login error returns early, which skips every later configuration step.
     */
    private suspend fun setupForUiTests(): M360Error? {
        if (!BuildConfig.DEBUG) return null
        if (intent.hasExtra(UI_TESTS_RUNNING).not()) return null
        setupDefaultStaticParams()
        setupEnvironment()
        loginIfToken()?.let { return it }
        setupDefaultLoggedInConfig()
        setupAchievements()
        setupInitialGroup()
        setupInitialTab()
        setupFlags()
        customizeBehaviorsForE2ETests()
        return null
    }

    private suspend fun UiTestsConfigurator.loginIfToken(): M360Error? =
        intent.getStringExtra(EXTRA_TOKEN)?.let { loginWithToken(it) }

    private fun customizeBehaviorsForE2ETests() {
        heartbeatIntervalConfigurableProvider.setEnvironment(HeartbeatIntervalProvider.Environment.E2ETests)
        achievementInteractorBehaviorConfiguratorConfigurable.environment =
            UpdateAchievementInteractorBehaviorConfiguratorConfigurable.Environment.E2ETests
    }

    /**
     * Does not depend on the e2e extra: in debug builds with isAppetize true and a token, it logs
     * in with that token. If e2e is also present, setupForUiTests logs in with the same token a
     * second time.
     */
    private suspend fun handleAppetizeTokenLogin(): M360Error? {
        val appetize = intent.getBooleanExtra(EXTRA_APPETIZE, false)
        val token = intent.getStringExtra(EXTRA_TOKEN)
        return if (BuildConfig.DEBUG && appetize && token != null) loginWithToken(token) else null
    }

    /**
     * Only a Failure response yields an error; every other response maps to null, which callers
     * treat as success.
     */
    private suspend fun loginWithToken(token: String): M360Error? {
        val request = TokenLoginInteractor.Request.SingleUse(token)
        return (loginInteractor.execute(request) as? TokenLoginInteractor.Response.Failure)?.error
    }
}
