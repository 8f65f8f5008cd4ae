/*
 * Stores the signed-in user's email and API tokens in the app's default shared preferences and
 * rebuilds an Authentication from them on every read. Reads and writes go straight to storage, and
 * no copy is kept in memory.
 */
package com.m360.android.account.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.data.AuthenticationDao
import com.m360.mobile.util.network.ApiTokens

class PrefsAuthenticationDao(context: Context) : AuthenticationDao {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override var authentication: Authentication?
        get() {
        val email = prefs.getString(KEY_AUTH_EMAIL, null)
        val token = prefs.getString(KEY_AUTH_ACCESS_TOKEN, null)
        val refreshToken = prefs.getString(KEY_AUTH_REFRESH_TOKEN, null)

        // The email decides whether there is an Authentication at all: with no email the result is
        // null even if tokens are stored. An access token without a refresh token still gives
        // ApiTokens, with a null refresh token.
        return when {
            email == null -> null
            token != null -> Authentication(email, ApiTokens(token, refreshToken))
            else -> Authentication(email, null)
        }
    }

        set(authentication) {
        // A null value removes its key, so assigning null clears all three entries. commit writes
        // synchronously.
        prefs.edit()
            .putString(KEY_AUTH_EMAIL, authentication?.mail)
            .putString(KEY_AUTH_ACCESS_TOKEN, authentication?.apiTokens?.accessToken)
            .putString(KEY_AUTH_REFRESH_TOKEN, authentication?.apiTokens?.refreshToken)
            .commit()
    }

    companion object {
        private const val KEY_AUTH_EMAIL = "logged_user_email"
        private const val KEY_AUTH_ACCESS_TOKEN = "auth_token"
        private const val KEY_AUTH_REFRESH_TOKEN = "auth_refreshToken"
    }
}
