/*
 * Contract for turning an account-creation link URL into a navigation Route.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.accountcreation

import com.m360.android.navigation.deeplink.presenter.resolve.Route
import java.net.URL

interface AccountCreationDeepLinkResolver {
    fun resolve(url: URL): Route
}
