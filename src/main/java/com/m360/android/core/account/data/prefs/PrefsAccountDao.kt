/*
 * Keeps the push token and its upload flag, the signed-in mail with its auth token, and the
 * shared-device flag in the app's default SharedPreferences. Each getter rebuilds a value from raw
 * keys, and each setter writes them back with apply(), which updates memory at once and writes to
 * disk in the background.
 */
package com.m360.android.core.account.data.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.m360.android.core.account.core.entity.Authentication
import com.m360.android.core.account.core.entity.FcmToken
import com.m360.android.util.logger.Logger
import javax.inject.Inject

class PrefsAccountDao @Inject constructor(context: Context) {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getFcmToken(): FcmToken? {
        // Returns null when no token is stored. The uploaded flag falls back to false when absent,
        // and the token is logged before the entity is built.
        return prefs.getString(KEY_FCM_TOKEN_TOKEN, null)
            ?.also { Logger.i("FirebaseToken", it) }
            ?.let { token ->
                val isUploaded = prefs.getBoolean(KEY_FCM_TOKEN_UPLOADED, false)
                FcmToken(token, isUploaded)
            }
    }

    fun setFcmToken(fcmToken: FcmToken?) {
        // A null argument stores a null string, which removes the token key, and writes uploaded
        // as false.
        prefs.edit()
            .putString(KEY_FCM_TOKEN_TOKEN, fcmToken?.token)
            .putBoolean(KEY_FCM_TOKEN_UPLOADED, fcmToken?.isUploaded == true)
            .apply()
    }

    fun getAuthentication(): Authentication? {
        val mail = prefs.getString(KEY_AUTH_EMAIL, null)
        val token = prefs.getString(KEY_AUTH_TOKEN, null)
        // Only the mail decides presence: a stored mail with no token gives an Authentication with
        // a null token, while a token with no mail gives null.
        return if (mail != null) Authentication(mail, token) else null
    }

    fun setAuthentication(authentication: Authentication?) {
        // Null clears both keys, so getAuthentication then returns null.
        prefs.edit()
            .putString(KEY_AUTH_EMAIL, authentication?.mail)
            .putString(KEY_AUTH_TOKEN, authentication?.token)
            .apply()
    }

    fun isSharedModeActivated(): Boolean {
        return prefs.getBoolean(KEY_IS_SHARED_MODE_ACTIVATED, false)
    }

    fun setSharedModeActivated(isActivated: Boolean) {
        prefs.edit()
            .putBoolean(KEY_IS_SHARED_MODE_ACTIVATED, isActivated)
            .apply()
    }

    /**
     * These strings are the stored keys; renaming one leaves values saved under the old name
     * unreadable.
     */
    companion object {
        private const val KEY_FCM_TOKEN_TOKEN = "push_token"
        private const val KEY_FCM_TOKEN_UPLOADED = "push_token_uploaded"
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_AUTH_EMAIL = "logged_user_email"
        private const val KEY_IS_SHARED_MODE_ACTIVATED = "shared_device_mode"
    }
}
