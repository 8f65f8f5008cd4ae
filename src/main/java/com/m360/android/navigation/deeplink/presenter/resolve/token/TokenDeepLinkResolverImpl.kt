/*
 * Logs in with the token carried by a deep link when it differs from the stored one, then routes
 * to the link's redirect target. resolve reads the token and compares it with the current
 * authentication. On a match it redirects at once; otherwise it logs out, runs an online login and
 * redirects only if that succeeds.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.token

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.interactor.LogoutInteractor
import com.m360.android.core.account.core.interactor.OnlineLoginInteractor
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.android.navigation.deeplink.presenter.transform.QueryParser

import java.net.URL

import javax.inject.Inject

/**
Token deep links are expected to carry a `token` query parameter.
 */
internal class TokenDeepLinkResolverImpl @Inject constructor(
    private val accountRepository: AccountRepository,
    private val onlineLoginInteractor: OnlineLoginInteractor,
    private val logoutInteractor: LogoutInteractor
) {

    private fun retrieveToken(url: URL): String {
        // A link without a token throws out of resolve instead of returning a route.
        return QueryParser().getQueryMap(url.query)["token"]
            ?: throw IllegalArgumentException("Url must contain a token")
    }

    suspend fun resolve(url: URL): Route {
        val token = retrieveToken(url)

        return if (shouldAttemptLogin(token)) {
            attemptLoginAndRoute(url, token)
        } else {
            RedirectRouteBuilder(url.toURI()).build()
        }
    }


    private fun shouldAttemptLogin(token: String): Boolean {
        val auth = accountRepository.authentication
        // A null authentication never matches, so a logged-out user always goes through login.
        return auth?.token != token
    }

    private suspend fun attemptLoginAndRoute(url: URL, token: String): Route {
        // The current session is ended first, even when the login that follows fails.
        logoutInteractor.logout()
        return when (onlineLoginInteractor.execute(token)) {
            // Both success results, including the one that needs a password update, redirect the
            // same way.
            OnlineLoginInteractor.LoginResult.SUCCESS, OnlineLoginInteractor.LoginResult.SUCCESS_NEEDS_UPDATE_PASSWORD ->
                RedirectRouteBuilder(url.toURI()).build()
            OnlineLoginInteractor.LoginResult.ERROR ->
                Route.NoAccess
        }
    }

}
