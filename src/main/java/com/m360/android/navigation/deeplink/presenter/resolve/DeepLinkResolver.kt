/*
 * Resolution suspends, so callers must invoke it from a coroutine.
 */
package com.m360.android.navigation.deeplink.presenter.resolve

import java.net.URI

/**
 * Turns an incoming deep link into the [Route] the app follows.
 */
interface DeepLinkResolver {
    suspend fun resolve(uri: URI): Route
}
