/*
 * Stores developer debug switches and an API port override in a private SharedPreferences file,
 * reading each value on demand rather than caching it. Each boolean switch is a getter plus a
 * setter over its own key, and it reads false until it is set; the port is a nullable string.
 * Writes use apply, except the port setter, which uses commit.
 */
package com.m360.android.core.debug.data.prefs

import android.content.Context
import android.content.SharedPreferences

import com.m360.android.core.debug.core.boundary.DebugRepository

import javax.inject.Inject

/**
 * SharedPreferences debug repository implementation
 */
class SharedPreferencesDebugRepository @Inject constructor(
    context: Context
) : DebugRepository {

    /**
     * The preferences file is opened lazily, so it is first loaded on the first read or write
     * rather than when the repository is injected.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(DEBUG_PREFS_NAME, Context.MODE_PRIVATE)
    }

    override val isDownloadLogEnabled: Boolean
        get() = prefs.getBoolean(DEBUG_DOWNLOAD_LOG, false)

    override fun enableDownloadLog(enabled: Boolean) {
        prefs.edit().putBoolean(DEBUG_DOWNLOAD_LOG, enabled).apply()
    }

    /**
     * Returns null when no port was ever stored or after it was cleared with an empty or null
     * value.
     */
    override var apiPort: String?
        get() = prefs.getString(DEBUG_CONTAINER_PORT_SUFFIX, null)
        set(debugPort) {
            // An empty or null port is written as null, which SharedPreferences treats as removing
            // the key. commit writes synchronously on the calling thread, unlike the apply calls
            // elsewhere, which persist in the background.
            prefs
                .edit()
                .putString(DEBUG_CONTAINER_PORT_SUFFIX, if (debugPort.isNullOrEmpty()) null else debugPort)
                .commit()
        }

    override val isRandomPlayerErrorEnabled: Boolean
        get() = prefs.getBoolean(DEBUG_RANDOM_PLAYER_ERROR, false)

    override fun enableRandomPlayerError(enabled: Boolean) {
        prefs.edit().putBoolean(DEBUG_RANDOM_PLAYER_ERROR, enabled).apply()
    }

    override fun useSwipeLinkerUi(): Boolean =
        prefs.getBoolean(DEBUG_USE_SWIPE_LINKER_UI, false)

    override fun setUseSwipeLinkerUi(enabled: Boolean) {
        prefs.edit().putBoolean(DEBUG_USE_SWIPE_LINKER_UI, enabled).apply()
    }

    override fun useLegacySso(): Boolean =
        prefs.getBoolean(DEBUG_USE_LEGACY_SSO, false)

    override fun setUseLegacySso(enabled: Boolean) {
        prefs.edit().putBoolean(DEBUG_USE_LEGACY_SSO, enabled).apply()
    }

    override val isValidationsEnabled: Boolean
        get() = prefs.getBoolean(DEBUG_VALIDATIONS, false)

    override fun enableValidations(enabled: Boolean) {
        prefs.edit().putBoolean(DEBUG_VALIDATIONS, enabled).apply()
    }

    override val isChallengeEnabled: Boolean
        get() = prefs.getBoolean(DEBUG_CHALLENGE, false)

    override fun enableChallenge(enabled: Boolean) {
        prefs.edit().putBoolean(DEBUG_CHALLENGE, enabled).apply()
    }

    companion object {

        /**
         * Each key below belongs to exactly one property; renaming a key leaves values already
         * saved under the old name unread.
         */
        private const val DEBUG_PREFS_NAME = "debug_prefs"

        private const val DEBUG_DOWNLOAD_LOG = "debug_download_log"
        private const val DEBUG_CONTAINER_PORT_SUFFIX = "debug_container_port_suffix"
        private const val DEBUG_RANDOM_PLAYER_ERROR = "debug_random_player_error"
        private const val DEBUG_USE_SWIPE_LINKER_UI = "debug_use_swipe_linker_ui"
        private const val DEBUG_USE_LEGACY_SSO = "debug_use_legacy_sso"
        private const val DEBUG_VALIDATIONS = "debug_validations"
        private const val DEBUG_CHALLENGE = "debug_challenge"
    }
}
