/*
 * Decodes the last path segment of a safe link and rebuilds it as a URL on the same protocol and
 * host. getRedirectUrl chains decodePath, decode and buildRedirectUrl. A failed decode yields null
 * and so NoAccess. A rebuilt URL whose authority differs from the original host falls back to the
 * original URL, which resolve also maps to NoAccess.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.safelink

import android.util.Base64

import com.m360.android.navigation.deeplink.presenter.resolve.Route
import com.m360.android.util.logger.Logger

import java.io.UnsupportedEncodingException
import java.net.URL
import java.nio.charset.Charset

import javax.inject.Inject

/**
Safe links carry the redirect path, encoded in base64, as the last segment of their path.
The redirect url is built from the safe link's protocol and host and the decoded path.
This implementation never returns an Auth route, all auth checks must have been done before calling this method.
 */
class SafeLinkDeepLinkResolverImpl @Inject constructor() : SafeLinkDeepLinkResolver {

    override suspend fun resolve(url: URL): Route {
        val redirectUrl = getRedirectUrl(url)
        return if (redirectUrl == null || redirectUrl == url) Route.NoAccess else Route.Redirect(redirectUrl.toString())
    }


    private fun getRedirectUrl(url: URL): URL? {
        Logger.report("Decoding safe link url : $url")
        return decodePath(url)?.let {
            buildRedirectUrl(url, it).takeIf { redirect -> redirect.authority == url.host } ?: url
        }
    }

    private fun decodePath(url: URL): String? {
        // Only the final segment is decoded; earlier segments of the safe link are ignored.
        return url.path.split("/").last().let {
            decode(it)
        }
    }

    private fun buildRedirectUrl(url: URL, relativePath: String): URL {
        val protocol = url.protocol
        val host = url.host
        // The path is appended with no separator, so a path not starting with a slash merges into
        // the authority, and the check in getRedirectUrl then rejects it.
        return URL("$protocol://$host$relativePath")
    }

    private fun decode(input: String): String? {
        return try {
            // URL_SAFE expects the base64 alphabet with - and _ in place of + and /; input that is
            // not valid base64 throws IllegalArgumentException, which is logged.
            val decodedBytesArray = Base64.decode(input, Base64.URL_SAFE)
            return String(decodedBytesArray, Charset.forName("UTF-8"))
        } catch (e: IllegalArgumentException) {
            Logger.report("Unable to decode safe link : $input")
            Logger.report(e)
            null
        } catch (e: IllegalStateException) {
            null
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }
}
