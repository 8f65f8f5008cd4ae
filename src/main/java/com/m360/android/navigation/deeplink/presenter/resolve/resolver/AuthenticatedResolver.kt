/*
 * Gates a route on whether the account repository holds authentication.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.resolver

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import javax.inject.Inject

/**
 * Lets a route that needs no further check through when the user is signed in; otherwise the link
 * goes to authentication first.
 */
internal class AuthenticatedResolver @Inject constructor(
    private val accountRepository: AccountRepository,
) {
    /**
     * Any route, of whatever kind, becomes Route.Auth when the user is signed out; the original
     * route is not kept here.
     */
    fun resolve(route: Route): Route =
        if (accountRepository.hasAuthentication()) route else Route.Auth
}
