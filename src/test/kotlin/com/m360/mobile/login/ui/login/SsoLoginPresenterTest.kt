/*
 * Drives SSO lookup by email. The presenter is started with a forward route and an address, and
 * each confirm asks the mock server for that email's SSOs. SSOs of type none are dropped: one
 * usable SSO navigates at once to its provider URL with the route appended, several usable ones
 * show a selection, and 404 error codes become the mapper's matching messages. The presenter runs
 * on Dispatchers.Default, so every wait is bounded by withTimeout.
 */
package com.m360.mobile.login.ui.login

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.login.core.interactor.GetKnownLoginsInteractor
import com.m360.mobile.login.core.interactor.GetSsoFromEmailInteractor
import com.m360.mobile.login.navigation.LoginNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.network.LocalApi
import com.m360.mobile.util.settings.AndroidSettings
import com.m360.mobile.util.ui.ContextStringProvider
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SsoLoginPresenterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer().apply { start() }
    private val api = LocalApi(server)
    /**
     * The account stub has no cached accounts; every other account call throws.
     */
    private val accounts = object : AccountRepository by unused<AccountRepository>() {
        override suspend fun getCachedAccounts(): Either<List<AccountUser>, Throwable> = Success(emptyList())
    }
    private val errors = SsoLoginErrorUiModelMapper(ErrorUiModelMapper())
    /**
     * Known logins are read through AndroidSettings over the Robolectric context.
     */
    private val presenter = SsoLoginPresenter(
        CoroutineScope(Dispatchers.Default), GetSsoFromEmailInteractor(AuthApi(api.client, api.urls)),
        GetKnownLoginsInteractor(accounts, AndroidSettings(context)), errors,
    )

    @After
    fun tearDown() = server.close()

    @Test
    fun oneSsoRedirectsWithTheForwardRouteSeveralAreOfferedAndUnknownOrResignedLoginsAreTold() = runBlocking {
        Strings.stringProvider = ContextStringProvider(context)
        // Starts with a deep-link route of "/courses/1" to forward after SSO.
        presenter.start(ExternalNavigation.DeepLink("/courses/1"))
        presenter.onLoginInputChanged("a@b.c")

        // SSOs of type none are dropped, so the one left is opened straight away
        server.enqueue(json("""[{"groupId":"g","groupName":"G","type":"jwt","identityProviderUrl":"https://idp.example/in"},{"groupId":"n","groupName":"N","type":"none"}]"""))
        // UNDISPATCHED subscribes the collector before onConfirm can emit.
        val navigation = async(start = CoroutineStart.UNDISPATCHED) { presenter.navigation.first() }
        presenter.onConfirm()
        // Example: "/courses/1" URL-encodes to %2Fcourses%2F1 and is appended to the provider URL
        // as the redirectRoute query parameter.
        assertEquals(LoginNavigation.Sso("https://idp.example/in?redirectRoute=%2Fcourses%2F1"), withTimeout(5_000) { navigation.await() })

        // Two usable SSOs (jwt and oidc) with no URLs give a selection instead of a redirect.
        server.enqueue(json("""[{"groupId":"g","groupName":"G","type":"jwt"},{"groupId":"h","groupName":"H","type":"oidc"}]"""))
        presenter.onConfirm()
        // Waits up to five seconds for the selection, which must hold both SSOs.
        assertEquals(2, withTimeout(5_000) { presenter.uiModel.first { it.showSelectSso } }.ssos.size)

        // Each 404 error code must map to its message: resigned_company to the resigned-company
        // text, unknown_login to the no-SSO text. The input is set again before each confirm.
        for ((error, text) in listOf("resigned_company" to errors.resignedCompanyError, "unknown_login" to errors.noSsoForEmailError)) {
            presenter.onLoginInputChanged("a@b.c")
            server.enqueue(json("""{"error":"$error"}""", code = 404))
            presenter.onConfirm()
            // Waits up to five seconds for a model with an error set.
            assertEquals(text, withTimeout(5_000) { presenter.uiModel.first { it.error != null } }.error)
        }
    }

    /**
     * Every response is typed as JSON; the status defaults to 200.
     */
    private fun json(body: String, code: Int = 200) =
        MockResponse.Builder().code(code).addHeader("Content-Type", "application/json").body(body).build()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
