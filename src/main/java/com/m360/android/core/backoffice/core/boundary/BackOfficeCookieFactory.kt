/*
 * Joins the back-office account's mail and token into one Cookie header value for the back-office
 * token call.
 */
package com.m360.android.core.backoffice.core.boundary

/**
 * Builds the Cookie header value that the back-office token call sends: the tools account's mail
 * and the token its password check returned, as name=value pairs like the app's token cookie.
 */
object BackOfficeCookieFactory {

    /**
     * Values go in unchanged and unescaped: mail m and token t give "mail=m; token=t".
     */
    fun getCookie(email: String, token: String): String = "mail=$email; token=$token"
}
