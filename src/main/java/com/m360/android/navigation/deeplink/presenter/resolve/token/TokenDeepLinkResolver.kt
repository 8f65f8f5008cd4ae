/*
 * Reads the token from the link's query and compares it with the stored session token. If they
 * differ, it logs out and then logs in online with the token, redirecting on success and returning
 * NoAccess on error. If they match, it redirects without logging in again. Every redirect goes
 * through RedirectRouteBuilder, which strips the token.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.token

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.interactor.LogoutInteractor
import com.m360.android.core.account.core.interactor.OnlineLoginInteractor
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.android.navigation.deeplink.presenter.transform.QueryParser
import java.net.URI
import javax.inject.Inject

/**
 * Given a token deep link, this resolver will authenticate the user using this token and then
 * compute the route (Redirect) to drive the app there.
 */
class TokenDeepLinkResolver @Inject constructor(
    private val accountRepository: AccountRepository,
    private val onlineLoginInteractor: OnlineLoginInteractor,
    private val logoutInteractor: LogoutInteractor
) {

    suspend fun resolve(uri: URI): Route {
        val token = retrieveToken(uri)
        return if (shouldAttemptLogin(token)) {
            attemptLoginAndRoute(uri, token)
        } else {
            RedirectRouteBuilder(uri).build()
        }
    }

    private fun retrieveToken(url: URI): String {
        // A link without a token parameter throws IllegalArgumentException, and the exception
        // propagates out of resolve.
        return QueryParser().getQueryMap(url.query)["token"]
            ?: throw IllegalArgumentException("Url must contain a token")
    }

    /**
     * With no stored authentication the comparison is against null, so a login is always
     * attempted.
     */
    private fun shouldAttemptLogin(token: String): Boolean =
        accountRepository.authentication?.token != token

    private suspend fun attemptLoginAndRoute(url: URI, token: String): Route {
        // The logout happens before the login, so a failed login leaves the user signed out.
        logoutInteractor.logout()
        return when (onlineLoginInteractor.execute(token)) {
            // A login that requires a password update still redirects. The when covers all three
            // results, so every outcome maps to a route.
            OnlineLoginInteractor.LoginResult.SUCCESS,
            OnlineLoginInteractor.LoginResult.SUCCESS_NEEDS_UPDATE_PASSWORD -> RedirectRouteBuilder(url).build()
            OnlineLoginInteractor.LoginResult.ERROR -> Route.NoAccess
        }
    }
}
