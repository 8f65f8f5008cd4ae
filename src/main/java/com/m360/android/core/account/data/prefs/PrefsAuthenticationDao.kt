/*
 * Persists the signed-in user's email and API tokens as three strings in the default
 * SharedPreferences, and rebuilds an Authentication from them on each read.
 */
package com.m360.android.core.account.data.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.data.AuthenticationDao
import com.m360.mobile.util.network.ApiTokens

class PrefsAuthenticationDao(context: Context) : AuthenticationDao {

    companion object {
        private const val KEY_AUTH_EMAIL = "logged_user_email"
        private const val KEY_AUTH_ACCESS_TOKEN = "auth_token"
        private const val KEY_AUTH_REFRESH_TOKEN = "auth_refreshToken"
    }

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    override var authentication: Authentication?
        get() {
        val email = prefs.getString(KEY_AUTH_EMAIL, null)
        val accessToken = prefs.getString(KEY_AUTH_ACCESS_TOKEN, null)
        val refreshToken = prefs.getString(KEY_AUTH_REFRESH_TOKEN, null)
        // The email decides whether anything is returned. With no email the result is null, even
        // if tokens remain. An email without an access token gives an Authentication with no
        // tokens, and a missing refresh token is passed on as null.
        return if (email != null) {
            if (accessToken != null) Authentication(email, ApiTokens(accessToken, refreshToken))
            else Authentication(email, null)
        } else null
        }
        set(authentication) {
        // A null argument removes all three keys, since putString with a null value acts as
        // remove. commit writes synchronously on the calling thread.
        prefs.edit().putString(KEY_AUTH_EMAIL, authentication?.mail)
            .putString(KEY_AUTH_ACCESS_TOKEN, authentication?.apiTokens?.accessToken)
            .putString(KEY_AUTH_REFRESH_TOKEN, authentication?.apiTokens?.refreshToken)
            .commit()
        }
}
