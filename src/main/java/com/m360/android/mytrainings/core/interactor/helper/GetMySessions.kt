/*
 * Builds the signed-in user's session lists for the trainings screen. It loads the account user,
 * then that user's session workspace, then summaries for every session id in the workspace, then
 * the authors of those summaries and a progress value per session, and finally maps each workspace
 * category to a list of Training. Online calls pass the refresh mode's freshness to the
 * repositories. Offline calls read local copies and fold in programs found through shared mode. A
 * failure at any step inside execute's runCatching becomes a failed Result rather than a thrown
 * exception.
 */
package com.m360.android.mytrainings.core.interactor.helper

import androidx.annotation.VisibleForTesting
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.DurationUnit
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.training.core.interactor.GetProgramProgress
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.toKmpDuration
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.util.extensions.combine
import com.m360.mobile.util.extensions.filterNotNullValues
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository
import com.m360.mobile.workspace.core.entity.SessionWorkspace
import javax.inject.Inject
import kotlin.comparisons.maxOf

/**
 * sessionProgressComparator decides which progress wins when a session has both an API value and a
 * statement-based value.
 */
class GetMySessions @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val sessionRepository: ProgramRepository,
    private val workspaceRepository: SessionWorkspaceRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val getSessionProgress: GetProgramProgress,
    private val sessionProgressComparator: Progress.Comparator
) {

    /**
     * The steps must run in this order, because the workspace ids choose which summaries load, and
     * authors and progress are keyed from those summaries. With shouldGetNotActionable false,
     * notActionable comes back empty, and completed is always empty because getWorkspace clears
     * it.
     */
    suspend fun execute(
        refreshMode: RefreshMode,
        shouldGetNotActionable: Boolean = true
    ): Result<MySessions> = runCatching {
        // getOrThrow inside runCatching turns a failed repository Result into a failed Result of
        // execute.
        val me = accountRepository.getAccountUser().getOrThrow()

        val workspace = getWorkspace(me, refreshMode, shouldGetNotActionable).getOrThrow()

        val sessionsMap = getSessions(refreshMode, me.id, workspace)
        val authors = getUsers(refreshMode, sessionsMap).getOrThrow()
        val progressMap = getProgress(sessionsMap, me.id)

        MySessions(
            completed = workspace.completed.toTrainingsList(sessionsMap, authors, progressMap),
            assigned = workspace.assigned.toTrainingsList(sessionsMap, authors, progressMap),
            notActionable = workspace.notActionable.toTrainingsList(sessionsMap, authors, progressMap),
            openAccess = workspace.openAccess.toTrainingsList(sessionsMap, authors, progressMap),
            isOffline = refreshMode.isOffline,
        )
    }

    @VisibleForTesting
    internal suspend fun getWorkspace(
        me: AccountUser,
        refreshMode: RefreshMode,
        includeNotActionable: Boolean,
    ) = runCatching {
        // Offline uses getOrCreate, so a missing local workspace still yields one, while online
        // fetches with the freshness converted to a duration.
        val workspace = if (refreshMode.isOffline) {
            workspaceRepository.getOrCreate(me.id).getOrThrow()
        } else {
            workspaceRepository.get(me.id, refreshMode.freshness.toKmpDuration()).getOrThrow()
        }
        val workspaceWithProgramsContainingUser = if (refreshMode.isOffline) {
            getOfflineWorkspace(workspace, me)
        } else {
            workspace
        }

        // takeIf gives null when includeNotActionable is false, so the elvis branch returns a copy
        // with notActionable emptied.
        workspaceWithProgramsContainingUser
            .takeIf { includeNotActionable }
            ?: workspaceWithProgramsContainingUser.copy(notActionable = emptySet())
    }.map {
        it.copy(
            // Completed sessions are not listed
            completed = emptySet(),
        )
    }

    private fun getOfflineWorkspace(
        workspace: SessionWorkspace,
        me: AccountUser
    ): SessionWorkspace {
        // getOrNull means a failed shared-mode lookup leaves the workspace unchanged through the
        // else branch.
        val programsContainingInvitedUser = sharedModeRepository
            .getProgramsIdsContainingUser(me.companyId, me.id, Freshness.ANY).getOrNull()

        return if (programsContainingInvitedUser != null) {
            // Example: shared mode returns [a, null, b] and completed contains b. The null is
            // dropped and b is removed, so a is added to assigned and taken out of openAccess.
            val mutableProgramsContainingInvitedUser = programsContainingInvitedUser.filterNotNull().toMutableList()
            mutableProgramsContainingInvitedUser.removeAll { workspace.completed.contains(it) }
            mutableProgramsContainingInvitedUser.removeAll { workspace.notActionable.contains(it) }
            workspace.copy(
                assigned = workspace.assigned + mutableProgramsContainingInvitedUser,
                openAccess = workspace.openAccess - mutableProgramsContainingInvitedUser,
            )
        } else {
            workspace
        }
    }

    /**
     * Sessions whose progress resolves to null are dropped by filterNotNullValues, so later
     * lookups by those ids give null.
     */
    @VisibleForTesting
    internal suspend fun getProgress(
        sessionsMap: Map<String, SummarizedProgram>,
        myId: String,
    ): Map<String, Progress?> = sessionsMap
        .mapValues { entry -> getProgress(entry.value, myId) }
        .filterNotNullValues()

    @VisibleForTesting
    internal suspend fun getProgress(
        summarizedProgram: SummarizedProgram,
        myId: String
    ): Progress? {
        val apiProgress = summarizedProgram.progress?.toProgress()
        val progressFromStatements = getSessionProgress.get(summarizedProgram.id, myId)
        // Either source may be null, so the comparator must accept null. Kotlin's maxOf returns
        // the first argument on a tie, so apiProgress wins ties.
        return maxOf(apiProgress, progressFromStatements, sessionProgressComparator)
    }

    // The summaries hold the current progress; the trainings rank the older one.
    private fun com.m360.mobile.training.core.entity.Progress.toProgress(): Progress = when (this) {
        is com.m360.mobile.training.core.entity.Progress.Running -> Progress.Running(progress)
        com.m360.mobile.training.core.entity.Progress.Success -> Progress.Success
        com.m360.mobile.training.core.entity.Progress.Failure -> Progress.Failure
    }

    private fun getUsers(
        refreshMode: RefreshMode,
        sessionsMap: Map<String, SummarizedProgram>,
    ): Result<Map<String, User>> {
        // Ids are deduplicated by toSet before the lookup. combine folds the per-user results into
        // one Result map, which execute unwraps with getOrThrow.
        val authorIds = sessionsMap.map { it.value.authorId }
        val authorsFlow = userRepository.getUsers(authorIds.toSet(), refreshMode.freshness)
        return authorsFlow.combine()
    }

    private suspend fun getSessions(
        refreshMode: RefreshMode,
        userId: String,
        workspace: SessionWorkspace
    ): Map<String, SummarizedProgram> = if (refreshMode.isOffline) {
        // Offline reads only the summaries downloaded for the workspace ids. Online fetches them
        // with the requested freshness and throws if combining the results fails.
        sessionRepository.getDownloadedProgramsSummary(workspace.allIds, userId)
    } else {
        sessionRepository.getProgramsSummary(workspace.allIds, refreshMode.freshness).combine().getOrThrow()
    }
}

// Ids without a known session are skipped
private fun Collection<String>.toTrainingsList(
    sessions: Map<String, SummarizedProgram>,
    authors: Map<String, User>,
    progress: Map<String, Progress?>,
): List<Training> = mapNotNull { id ->
    sessions[id]?.let { program ->
        program.mapToTraining(authors[program.authorId], progress[program.id])
    }
}

/**
 * author is null when the author lookup had no match. The duration value is converted with toInt,
 * and the unit is matched by enum name, so DurationUnit.valueOf throws if no constant has that
 * name. The last two arguments are always false and null.
 */
private fun SummarizedProgram.mapToTraining(
    author: User?,
    progress: Progress?,
): Training = Training(
    author,
    TrainingId(id, TrainingType.PROGRAM),
    name,
    // Training keeps the older duration.
    duration?.let { Duration(it.value.toInt(), DurationUnit.valueOf(it.unit.name)) },
    progress,
    false,
    null,
)
