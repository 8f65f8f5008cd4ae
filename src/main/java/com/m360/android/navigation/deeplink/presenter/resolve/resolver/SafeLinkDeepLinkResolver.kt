/*
 * Decodes the last path segment of a safe link as URL-safe Base64 into UTF-8 text. That text is
 * appended to the link's own scheme and host to form the redirect target. Any decoding failure
 * becomes null, and resolve then returns NoAccess.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.resolver

import android.util.Base64
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.mobile.util.log.Logger
import java.io.UnsupportedEncodingException
import java.net.URI
import java.nio.charset.Charset
import javax.inject.Inject

/**
 * Given a safe link, this resolver will extract the encoded URL from its last path segment, and
 * then compute the route (Redirect) to drive the app there.
 */
class SafeLinkDeepLinkResolver @Inject constructor() {

    fun resolve(uri: URI): Route {
        val redirectUri = toRedirectUri(uri)
        // A target equal to the incoming link also gives NoAccess, so a link cannot redirect to
        // itself.
        return if (redirectUri == null || redirectUri == uri) Route.NoAccess else Route.Redirect("$redirectUri")
    }

    private fun toRedirectUri(uri: URI): URI? {
        Logger.log(Logger.Level.INFO, "Decoding safe link uri : $uri")
        val decodedUri = decodePath(uri) ?: return null
        return buildRedirectUri(uri, decodedUri)
    }

    private fun decodePath(uri: URI): String? {
        // A null path or a trailing slash leaves an empty segment to decode.
        val lastPath = uri.path?.split("/")?.last().orEmpty()
        return decode(lastPath)
    }

    private fun buildRedirectUri(uri: URI, relativePath: String): URI =
        URI.create(uri.scheme + "://" + uri.host + relativePath)

    @Suppress("TooGenericExceptionCaught")
    private fun decode(input: String): String? = try {
        String(Base64.decode(input, Base64.URL_SAFE), Charset.forName("UTF-8"))
    } catch (unable: IllegalArgumentException) {
        // Only this failure is logged and reported; the other two return null silently.
        Logger.log(Logger.Level.INFO, "Unable to decode safe link : $input")
        Logger.report(unable)
        null
    } catch (otherUnable: IllegalStateException) {
        null
    } catch (notUtf8Unable: UnsupportedEncodingException) {
        null
    }
}
