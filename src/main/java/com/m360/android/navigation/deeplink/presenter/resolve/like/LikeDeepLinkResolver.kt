/*
 * Contract for mapping a like id from a deep link to a Route.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.like

import com.m360.android.navigation.deeplink.presenter.resolve.Route

interface LikeDeepLinkResolver {
    suspend fun resolve(likeId: String): Route
}
