/*
 * Adapts program calls made through ProgramRepository to the PlayerProgramRepository members, and
 * reads the stored RealmProgram directly for the parent program and the shared-mode flag. Every
 * function gives up quietly when the program id is missing or the repository is not also a
 * PlayerProgramRepository, returning false, null or nothing. Callers never see an error from this
 * layer.
 */
package com.m360.android.core.program.core.boundary

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.program.data.realm.entity.RealmProgram
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.program.core.boundary.PlayerProgramRepository
import com.m360.mobile.util.getOrNull
import io.realm.Realm

// The program members that the older module player's attempt interactors call, on the program
// repository the app builds (which is also the current player's PlayerProgramRepository).

/** Whether the user may replay the course in the program, by the current player's rule on the user's status. */
suspend fun ProgramRepository.canReplayModule(programId: String?, courseId: String, userId: String): Boolean {
    programId ?: return false
    // This cast decides the outcome: a repository that is not also a PlayerProgramRepository
    // always answers false.
    val playerProgramRepository = this as? PlayerProgramRepository ?: return false
    // The stored status is tried first, and the online status is fetched only when that yields
    // nothing. With neither, the answer is false.
    val status = getOfflineProgramStatus(programId, userId).getOrNull()
        ?: getOnlineProgramStatus(programId, userId).getOrNull()
        ?: return false
    return playerProgramRepository.canReplayModule(programId, courseId, userId, status)
}

/** Records the course's result in the stored program status; a course outside a program records nothing. */
fun ProgramRepository.finishCourseInOfflineProgram(programId: String?, courseId: String, userId: String, result: ApiModuleResult) {
    programId ?: return
    // Results are matched by enum name, so an ApiModuleResult with no Attempt.Result of the same
    // name records nothing.
    val attemptResult = Attempt.Result.entries.firstOrNull { it.name == result.name } ?: return
    (this as? PlayerProgramRepository)?.finishCourseInOfflineProgram(programId, courseId, userId, attemptResult)
}

/** The id of the stored program that holds the course, null when none does. */
fun ProgramRepository.getParentProgramId(courseId: String): String? =
    Realm.getDefaultInstance().use { realm ->
        realm.where(RealmProgram::class.java).equalTo("modules.course", courseId).findFirst()?.id
    }

/** Whether the stored program carries the shared-mode flag that setSharedModeFlag writes; an unknown program has none. */
fun ProgramRepository.hasSharedModeFlag(programId: String): Boolean =
    Realm.getDefaultInstance().use { realm ->
        realm.where(RealmProgram::class.java).equalTo("id", programId).findFirst()?.sharedModeFlag ?: false
    }
