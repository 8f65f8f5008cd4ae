/*
 * Chooses the program status for one user and session. It returns the offline status when the
 * session is downloaded by that user, and the online status otherwise.
 */
package com.m360.android.core.program.core.interactor.util

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.mobile.util.getOrNull
import javax.inject.Inject

class LoadSessionStatus @Inject constructor(private val sessionRepository: ProgramRepository) {

    suspend fun load(sessionId: String, userId: String): ProgramStatus? {
        val isDownloaded = sessionRepository.isDownloadedByUser(sessionId, userId)
        // Fetched before the branch whatever isDownloaded is; a failed result becomes null.
        val status = refreshOfflineStatusAndGetOnlineStatus(sessionId, userId)

        return if (isDownloaded) {
            getOfflineSessionStatus(sessionId, userId)
        } else {
            status
        }
    }

    private suspend fun refreshOfflineStatusAndGetOnlineStatus(
        sessionId: String,
        userId: String
    ): ProgramStatus? = sessionRepository.getOnlineProgramStatus(sessionId, userId).getOrNull()

    /**
     * Never null: when no offline status can be read, createOfflineStatus supplies one for this
     * session and user.
     */
    private fun getOfflineSessionStatus(sessionId: String, userId: String): ProgramStatus =
        sessionRepository.getOfflineProgramStatus(sessionId, userId).getOrNull()
            ?: sessionRepository.createOfflineStatus(sessionId, userId)
}
