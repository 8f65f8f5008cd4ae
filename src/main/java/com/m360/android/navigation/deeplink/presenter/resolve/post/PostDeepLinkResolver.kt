/*
 * Contract for turning a forum post id into a navigation Route.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.post

import com.m360.android.navigation.deeplink.presenter.resolve.Route

interface PostDeepLinkResolver {
    suspend fun resolve(postId: String): Route
}
