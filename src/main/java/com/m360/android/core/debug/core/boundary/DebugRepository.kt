/*
 * Read and write access to developer toggles: download logs, the API port, random player errors,
 * the swipe linker UI, legacy SSO, validations and challenges.
 */
package com.m360.android.core.debug.core.boundary

/**
 * The debug settings of the app.
 */
interface DebugRepository {

    val isDownloadLogEnabled: Boolean

    fun enableDownloadLog(enabled: Boolean)

    /**
     * A mutable property, unlike the other toggles, which have separate enable methods; it is
     * nullable for when no port is set.
     */
    var apiPort: String?

    val isRandomPlayerErrorEnabled: Boolean

    fun enableRandomPlayerError(enabled: Boolean)

    fun useSwipeLinkerUi(): Boolean

    fun setUseSwipeLinkerUi(enabled: Boolean)

    fun useLegacySso(): Boolean

    fun setUseLegacySso(enabled: Boolean)

    val isValidationsEnabled: Boolean

    fun enableValidations(enabled: Boolean)

    val isChallengeEnabled: Boolean

    fun enableChallenge(enabled: Boolean)
}
