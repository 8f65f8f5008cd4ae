/*
 * Checks LoginPresenter against a MockWebServer. With a company id set by configuration, the
 * presenter is expected to load that company's login details. When the company offers a single
 * non-mixed SSO, the model hides password login and continuing goes straight to that SSO. When the
 * lookup fails, the model falls back to defaults. A second test expects a refused single-use token
 * exchange to put a non-blank error in the model. Presenters run on Dispatchers.Default, so the
 * tests wait on the uiModel and navigation flows with five-second timeouts.
 */
package com.m360.mobile.login.ui.login

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.login.config.LoginConfig
import com.m360.mobile.login.core.interactor.GetLoginDetailsInteractor
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.util.network.LocalApi
import com.m360.mobile.util.network.NetworkChecker
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginPresenterTest {
    private val server = MockWebServer().apply { start() }
    private val api = LocalApi(server)
    /**
     * Shared by the login details lookup and the token login.
     */
    private val authApi = AuthApi(api.client, api.urls)

    // A custom app: the company is set by configuration, everything else keeps its default
    private val config = object : ConfigRepository {
        // A null optional value falls back to the parameter's default.
        override fun <Value> getConfigValue(configParameter: ConfigParameter<Value>): Value =
            getOptionalConfigValue(configParameter) ?: configParameter.defaultValue

        @Suppress("UNCHECKED_CAST")
        override fun <Value> getOptionalConfigValue(configParameter: ConfigParameter<Value>): Value? =
            if (configParameter == LoginConfig.companyId) "c1" as Value else configParameter.defaultValue
    }
    /**
     * Always reports a network; listener calls are ignored, so connectivity never changes during a
     * test.
     */
    private val online = object : NetworkChecker {
        override fun isNetworkAvailable() = true
        override fun register(listener: (Boolean) -> Unit) = Unit
        override fun unregister() = Unit
    }

    /**
     * Each call builds a new presenter with its own scope. Its account repository is the unused
     * proxy, so any use of it during these tests fails.
     */
    private fun presenter() = LoginPresenter(
        CoroutineScope(Dispatchers.Default), GetLoginDetailsInteractor(authApi),
        TokenLoginInteractor(TokenAuthenticator(authApi, unused<AccountRepository>())), online, config, LoginUiModelMapper(),
    )

    @After
    fun tearDown() = server.close()

    @Test
    fun theCompanysOnlySsoHidesThePasswordAndOpensDirectlyAndAFailedLookupFallsBackToCustomAppDefaults() = runBlocking {
        // Set before the presenter is created so any text lookup finds a context.
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        // One SAML SSO with mixed false, and magic link available.
        server.enqueue(json("""{"ssoDescriptors":[{"groupId":"g","groupName":"G","type":"saml","identityProviderUrl":"https://idp.example/saml","mixed":false}],"isMagicLinkAvailable":true}"""))
        val presenter = presenter()
        presenter.start()
        // Waits for the first model that is no longer loading, that is, after the lookup answered.
        val loaded = withTimeout(5_000) { presenter.uiModel.first { !it.isLoading } }
        // takeRequest returns the lookup request; its companyId must be the configured "c1".
        assertEquals("c1", server.takeRequest().url.queryParameter("companyId"))
        // For the reply above: password hidden, magic link true, one SSO.
        assertEquals(listOf(false, true, 1), listOf(loaded.isPasswordLoginVisible, loaded.isMagicLinkAvailable, loaded.ssos.size))

        // UNDISPATCHED subscribes before onContinueWithSso runs, so an event that is not replayed
        // is still seen; otherwise the await could time out.
        val navigation = async(start = CoroutineStart.UNDISPATCHED) { presenter.navigation.first() }
        presenter.onContinueWithSso()
        assertEquals(LoginNavigation.Sso("https://idp.example/saml"), withTimeout(5_000) { navigation.await() })

        // The second presenter's lookup is answered with a 500.
        server.enqueue(MockResponse.Builder().code(500).build())
        val fallback = presenter()
        fallback.start()
        val defaults = withTimeout(5_000) { fallback.uiModel.first { !it.isLoading } }
        // Defaults are expected after the failure: password visible, no magic link, no SSO.
        assertEquals(listOf(true, false, 0), listOf(defaults.isPasswordLoginVisible, defaults.isMagicLinkAvailable, defaults.ssos.size))
    }

    @Test
    fun aRefusedSingleUseTokenPutsItsErrorInTheModel() = runBlocking {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        Drawables.context = ApplicationProvider.getApplicationContext()
        // A 400 answers the token exchange.
        server.enqueue(MockResponse.Builder().code(400).build())
        val presenter = presenter()
        // No start() call: loginWithToken alone sends the exchange.
        presenter.loginWithToken("unknown-token")
        val failed = withTimeout(5_000) { presenter.uiModel.first { it.error != null } }
        // Confirms the request went to the token exchange endpoint.
        assertEquals("/api/auth/exchangeToken", server.takeRequest().url.encodedPath)
        assertTrue(failed.error!!.isNotBlank())
    }

    private fun json(body: String) = MockResponse.Builder().addHeader("Content-Type", "application/json").body(body).build()

    /**
     * Any call made on the returned proxy fails with "unused: " and the method's name.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
