/*
 * Drives ChangePasswordPresenter through a real interactor stack backed by a local MockWebServer,
 * under Robolectric so string resources resolve. The presenter runs on Dispatchers.Default, so the
 * test never reads its state directly: it waits on `uiModel` with `shown`, which gives up after 5
 * seconds. Responses are queued in the order the presenter makes requests. The first answers the
 * company lookup at start, and the later ones answer password-change attempts that pass local
 * validation. On success the account repository's authentication is replaced with the returned
 * tokens.
 */
package com.m360.mobile.profile.ui.changepassword

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.core.interactor.ChangePasswordInteractor
import com.m360.mobile.account.data.api.AccountApi
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.company.data.api.CompanyApi
import com.m360.mobile.config.core.ConfigParameter
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.login.core.interactor.ChangePasswordInputChecker
import com.m360.mobile.login.core.interactor.GetPasswordRestrictionInteractor
import com.m360.mobile.login.ui.ChangePasswordCheckerMapper
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.network.LocalApi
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
class ChangePasswordPresenterTest {
    /**
     * The server starts as the test instance is built, and `tearDown` closes it.
     */
    private val server = MockWebServer().apply { start() }
    private val api = LocalApi(server)
    /**
     * Every other member delegates to a proxy that throws, so only `authentication` may be used;
     * it starts with "old" tokens so that a replacement shows.
     */
    private val accounts = object : AccountRepository by unused<AccountRepository>() {
        override var authentication: Authentication? = Authentication("a@b.c", ApiTokens("old", "old"))
    }
    /**
     * With no optional config set, the presenter follows its default paths; a required value would
     * throw.
     */
    private val noConfig = object : ConfigRepository {
        override fun <Value> getConfigValue(configParameter: ConfigParameter<Value>): Value = error("unused")
        override fun <Value> getOptionalConfigValue(configParameter: ConfigParameter<Value>): Value? = null
    }
    /**
     * Dispatchers.Default runs the presenter's work off the test thread, which is why the
     * assertions wait instead of reading at once.
     */
    private val presenter = ChangePasswordPresenter(
        CoroutineScope(Dispatchers.Default), ChangePasswordInteractor(accounts, AccountApi(api.client)),
        GetPasswordRestrictionInteractor(CompanyApi(api.client), AuthApi(api.client, api.urls)), ErrorUiModelMapper(),
        ChangePasswordInputChecker(), ChangePasswordCheckerMapper(), noConfig,
    )

    @After
    fun tearDown() = server.close()

    @Test
    fun theCompanySetsTheLengthRuleAndTheServerJudgesTheCurrentPassword() = runBlocking {
        // Error messages resolve through Strings, so an Android context must be set before the
        // English texts below can match.
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        // The company disables password restrictions, so the shorter 8-character rule applies once
        // this response is read.
        server.enqueue(json("""{"_id":"c1","name":"C","passwordRestrictions":false}"""))
        presenter.start()
        // Waiting for loading to end makes sure the company response has been applied before any
        // password is tried.
        shown { !it.isLoading }

        // Both fields are set before `attemptChangePassword`, so each attempt is judged on the new
        // value and its confirmation together.
        fun attempt(new: String, confirm: String = new) {
            presenter.onNewPasswordChanged(new)
            presenter.onConfirmPasswordChanged(confirm)
            presenter.attemptChangePassword()
        }
        // Until the company says otherwise the restricted rules (14 characters) would apply
        attempt("short")
        // "short" has 5 characters, fewer than 8, so this is rejected locally and no request is
        // sent.
        shown { it.newPasswordField.error == "The password must contain at least 8 characters" }
        // Both values have 8 characters but differ in the last one, so only the confirmation check
        // fails.
        attempt("abcdefgh", confirm = "abcdefgi")
        shown { it.confirmPasswordField.error == "Passwords do not match" }

        presenter.onCurrentPasswordChanged("wrong")
        // The response is queued before the attempt because this attempt passes local checks and
        // sends a request at once.
        server.enqueue(json("""{"error":"wrong_password"}""", code = 400))
        attempt("abcdefgh")
        // A 400 with "wrong_password" is shown on the current-password field rather than as a
        // general error.
        shown { it.currentPasswordField.error == "Incorrect password" }

        server.enqueue(json("""{"accessToken":"new","refreshToken":"r"}"""))
        // UNDISPATCHED makes `first()` start collecting before the next attempt, so a navigation
        // event sent quickly is not missed.
        val quit = async(start = CoroutineStart.UNDISPATCHED) { presenter.navigation.first() }
        attempt("abcdefgh")
        assertEquals(QuitChangePassword, withTimeout(5_000) { quit.await() })
        // The stored authentication keeps the email and takes both tokens from the response.
        assertEquals(Authentication("a@b.c", ApiTokens("new", "r")), accounts.authentication)
    }

    /**
     * Returns the first UI model that matches, failing with a timeout after 5 seconds.
     */
    private suspend fun shown(predicate: (ChangePasswordUiModel) -> Boolean) =
        withTimeout(5_000) { presenter.uiModel.first(predicate) }

    /**
     * Builds a JSON response; the status code defaults to 200.
     */
    private fun json(body: String, code: Int = 200) =
        MockResponse.Builder().code(code).addHeader("Content-Type", "application/json").body(body).build()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
