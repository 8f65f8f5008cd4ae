/*
 * Builds the identity-provider URL for an SSO login and adds the redirect route in a form that
 * depends on the SSO type. A null route, OIDC or NONE returns the URL unchanged.
 */
package com.m360.mobile.login.core.helper

import com.m360.mobile.account.core.entity.Sso
import io.ktor.http.URLBuilder

class SsoUrlBuilder {
    fun buildUrl(sso: Sso, redirectRoute: String?): String {
        return when (sso.type) {
            Sso.Type.JWT -> buildJwtUrl(sso.identityProviderUrl, redirectRoute)
            Sso.Type.SAML -> buildSamlUrl(sso.identityProviderUrl, redirectRoute)
            Sso.Type.OIDC, Sso.Type.NONE -> sso.identityProviderUrl
        }
    }

    private fun buildJwtUrl(url: String, redirectRoute: String?): String {
        // Only one trailing slash is removed: "/home/" is sent as "/home", but "/home//" keeps one
        // slash.
        return redirectRoute?.removeSuffix("/")?.let {
            URLBuilder(url).apply {
                parameters["redirectRoute"] = it
            }
                .buildString()
        } ?: url
    }

    private fun buildSamlUrl(url: String, redirectRoute: String?): String {
        return redirectRoute?.let {
            // Escape the route so it stays a single JSON string value
            val escapedRoute = redirectRoute.replace("\\", "\\\\").replace("\"", "\\\"")
            URLBuilder(url).apply {
                // The route a"b becomes RelayState {"redirectRoute":"a\"b"}, which URLBuilder then
                // encodes as a query value.
                parameters["RelayState"] = "{\"redirectRoute\":\"$escapedRoute\"}"
            }.buildString()
        } ?: url
    }

}
