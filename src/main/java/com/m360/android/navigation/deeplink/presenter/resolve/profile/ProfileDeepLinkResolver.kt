/*
 * Contract for choosing the Route of a profile deep link, which takes no arguments.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.profile

import com.m360.android.navigation.deeplink.presenter.resolve.Route

interface ProfileDeepLinkResolver {
    fun resolve(): Route
}
