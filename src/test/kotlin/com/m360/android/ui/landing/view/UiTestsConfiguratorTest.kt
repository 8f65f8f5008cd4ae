/*
 * Checks how UiTestsConfigurator handles an end-to-end launch intent that carries a single-use
 * token. The launch must log in, run the start callback, keep the resulting session in the account
 * repository and log in on the environment named in the intent. Each test starts Koin with a small
 * module of the dependencies the launch resolves, served by a MockWebServer through LocalApi.
 * tearDown stops Koin, closes the server and resets three process-wide flags, so a value changed
 * during one test does not reach the next.
 */
package com.m360.android.ui.landing.view

import android.content.Intent
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.android.util.ImpersonationInformer
import com.m360.android.util.OfflineServiceManager
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractorBehaviorConfiguratorConfigurable
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractorBehaviorConfiguratorConfigurableImpl
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.data.DebugConfigSource
import com.m360.mobile.id.Id
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalConfigurableProvider
import com.m360.mobile.player.courseplayer.ui.presenter.HeartbeatIntervalConfigurableProviderImpl
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.mobile.util.network.LocalApi
import com.m360.mobile.util.network.UrlConfigProvider
import java.lang.reflect.Proxy
import java.util.Collections
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiTestsConfiguratorTest {
    private val server = MockWebServer().apply { start() }
    /**
     * Shared by the Koin module and the dispatcher, so both see the same client and URL provider.
     */
    private val api = LocalApi(server)

    private val user = AccountUser(
        Id("u1"), "e2e@courses.example", "", Id("c1"), emptyList(), emptyList(), "",
        AccountUser.HashVersion.BCRYPT_HASH, false, false, null, false, Timestamp(0), null,
    )
    /**
     * Only authentication and getAccountUser are real; any other AccountRepository call reaches
     * the unused proxy and fails with the method's name. authentication starts null, so a non-null
     * token afterwards can only come from the login.
     */
    private val accounts = object : AccountRepository by unused<AccountRepository>() {
        override var authentication: Authentication? = null
        // Returns the same user for any freshness.
        override suspend fun getAccountUser(freshness: Duration) = Success(user)
    }
    /**
     * A JSON token pair, served as the answer to the token exchange.
     */
    private fun tokens() = MockResponse.Builder().addHeader("Content-Type", "application/json").body("""{"token":"e2e-access","refreshToken":"e2e-refresh"}""").build()
    /**
     * No debug overrides: every parameter reads as unset and writes are dropped.
     */
    private val debugConfig = object : DebugConfigSource {
        override fun <Value> getValue(parameter: ConfigParameter<Value>): Value? = null
        override fun <Value> setValue(parameter: ConfigParameter<Value>, value: Value) = Unit
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
        ImpersonationInformer.skip = false
        SyncSharedModeContentJobService.SHARED_MODE_CONTENT_SHOW_NOTIFICATION = true
        OfflineServiceManager.OFFLINE_SERVICES_ENABLED = true
    }

    @Test
    fun anE2eLaunchWithATokenKeepsTheSessionItLogsIn() = runBlocking {
        startApp()
        // Answers are served in order: the token pair first, then an empty 200 for the next
        // request the launch makes.
        server.enqueue(tokens())
        server.enqueue(MockResponse.Builder().code(200).build())
        var started = false

        UiTestsConfigurator(Intent().putExtra("e2e", true).putExtra("token", "single-use-1"))
            .withConfiguredTests(whenError = { throw it }) { started = true }

        // Compared as one pair so a failure shows both the callback flag and the stored access
        // token.
        assertEquals(true to "e2e-access", started to accounts.authentication?.apiTokens?.accessToken)
    }

    @Test
    fun anE2eLaunchWithATokenLogsInOnTheRequestedEnvironment() = runBlocking {
        startApp()
        // Synchronized because dispatch runs on the server's threads.
        val loginEnvironments = Collections.synchronizedSet(mutableSetOf<ApiEnvironment>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Records the environment the URL provider holds when each request arrives; a
                // request sent before the switch to staging adds a second value and fails the set
                // equality.
                loginEnvironments += api.urls.apiEnvironment
                // HEAD requests get an empty 200; every other request gets the token pair.
                return if (request.method == "HEAD") MockResponse.Builder().code(200).build() else tokens()
            }
        }

        UiTestsConfigurator(Intent().putExtra("e2e", true).putExtra("token", "single-use-1").putExtra("environment", "staging"))
            .withConfiguredTests(whenError = { throw it }) {}

        assertEquals(setOf(ApiEnvironment.Staging), loginEnvironments)
    }

    /**
     * startKoin throws if Koin is already running, so each test relies on tearDown's stopKoin from
     * the one before.
     */
    private fun startApp() = startKoin {
        modules(module {
            single<AccountRepository> { accounts }
            single<UrlConfigProvider> { api.urls }
            single<DebugConfigSource> { debugConfig }
            // The login is built on the same accounts object, so the session it stores is the one
            // the test reads.
            single { TokenLoginInteractor(TokenAuthenticator(AuthApi(api.client, api.urls), accounts)) }
            single<HeartbeatIntervalConfigurableProvider> { HeartbeatIntervalConfigurableProviderImpl() }
            single<UpdateAchievementInteractorBehaviorConfiguratorConfigurable> { UpdateAchievementInteractorBehaviorConfiguratorConfigurableImpl() }
        })
    }

    /**
     * Any call made on the returned proxy fails with "unused: " and the method's name.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
