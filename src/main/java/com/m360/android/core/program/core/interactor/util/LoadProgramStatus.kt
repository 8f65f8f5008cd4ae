package com.m360.android.core.program.core.interactor.util

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.mobile.util.getOrNull
import javax.inject.Inject
import org.joda.time.Duration

class LoadProgramStatus @Inject constructor(
    private val programRepository: ProgramRepository,
) {

    /**
     * The repository keeps no sync date readable for a status, so the fresh status is the online
     * one (which the repository also stores); syncAfter is not checked.
     */
    suspend fun load(programId: String, userId: String, syncAfter: Duration): ProgramStatus? {
        // Queried before fetching the status so the offline fallbacks apply only to downloaded
        // programs.
        val isDownloadedContent = programRepository.isDownloadedByUser(programId, userId)
        val freshProgramStatus = programRepository.getOnlineProgramStatus(programId, userId).getOrNull()
        return if (isDownloadedContent) getOfflineProgramStatus(programId, userId, freshProgramStatus)
        else freshProgramStatus
    }

    private fun getOfflineProgramStatus(
        programId: String,
        userId: String,
        freshProgramStatus: ProgramStatus?,
    ): ProgramStatus? {
        // When offline content exists but no fresh status is available, any cached status is
        // accepted, however old.
        val programStatus = freshProgramStatus ?: programRepository.getOfflineProgramStatus(programId, userId).getOrNull()
        // Last fallback: a downloaded program always gets a status, created locally if none is
        // stored.
        return programStatus ?: programRepository.createOfflineStatus(programId, userId)
    }
}
