/*
 * Holds the current API tokens, which can be replaced, and a callback for authentication failures.
 */
package com.m360.mobile.util.network

interface AuthenticationDelegate {
    var apiTokens: ApiTokens?
    fun onAuthenticationFailed()
}
