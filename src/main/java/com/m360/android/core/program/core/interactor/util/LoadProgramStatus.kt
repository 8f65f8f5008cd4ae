package com.m360.android.core.program.core.interactor.util

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.entity.ProgramStatus
import javax.inject.Inject
import org.joda.time.Duration

class LoadProgramStatus @Inject constructor(
    private val programRepository: ProgramRepository,
) {

    fun load(programId: String, userId: String, syncAfter: Duration): ProgramStatus? {
        // Queried before fetching the status so the offline fallbacks apply only to downloaded
        // programs.
        val isDownloadedContent = programRepository.isOffline(programId, userId)
        val freshProgramStatus = programRepository.getProgramStatus(programId, userId, syncAfter)
        return if (isDownloadedContent) getOfflineProgramStatus(programId, userId, freshProgramStatus)
        else freshProgramStatus
    }

    private fun getOfflineProgramStatus(
        programId: String,
        userId: String,
        freshProgramStatus: ProgramStatus?,
    ): ProgramStatus? {
        // When offline content exists but no fresh status is available, any cached status is
        // accepted: a Long.MAX_VALUE duration means nothing counts as too old.
        val programStatus = freshProgramStatus ?: programRepository.getProgramStatus(programId, userId, Duration(Long.MAX_VALUE))
        // Last fallback: a downloaded program always gets a status, created locally if none is
        // stored.
        return programStatus ?: programRepository.createOfflineStatus(programId, userId)
    }
}
