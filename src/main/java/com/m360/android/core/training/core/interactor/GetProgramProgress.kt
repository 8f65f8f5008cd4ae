/*
 * Decides a session's progress from what is on the device. It looks first at the stored program
 * status and otherwise at the offline attempts, ranked by Progress.Comparator.
 */
package com.m360.android.core.training.core.interactor

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.training.core.entity.Progress
import com.m360.mobile.util.getOrNull
import javax.inject.Inject

/**
 * The progress the device holds for a program session: success once its offline status is
 * completed, else the furthest of the user's offline attempts in it, null when there is none.
 */
class GetProgramProgress @Inject constructor(
    private val programRepository: ProgramRepository,
    private val attemptRepository: AttemptRepository,
) {

    fun get(programId: String, userId: String): Progress? =
        if (programRepository.getOfflineProgramStatus(programId, userId).getOrNull()?.isCompleted == true) {
            Progress.Success
        } else {
            attemptRepository.getOfflineAttempts(programId, userId)
                .map { it.toProgress() }
                .maxWithOrNull(Progress.Comparator())
        }
}
