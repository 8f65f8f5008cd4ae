/*
 * Routes a profile deep link to Profile when the account repository reports authentication,
 * otherwise to Auth. Unlike the post resolver, it makes no network request.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.profile

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import javax.inject.Inject

internal class ProfileDeepLinkResolverImpl @Inject constructor(
    private val accountRepository: AccountRepository,
) : ProfileDeepLinkResolver {
    override fun resolve(): Route {
        return if (accountRepository.hasAuthentication()) Route.Profile
        else Route.Auth
    }
}
