/*
 * Contract for turning a safe link URL into a redirect or a no-access route.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.safelink

import com.m360.android.navigation.deeplink.presenter.resolve.Route

import java.net.URL

interface SafeLinkDeepLinkResolver {
    suspend fun resolve(url: URL): Route
}
