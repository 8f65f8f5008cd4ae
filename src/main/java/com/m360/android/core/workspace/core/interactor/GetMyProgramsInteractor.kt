/*
 * Builds the signed-in user's programs view: it loads the account user and workspace, reshapes the
 * workspace's id sections to fit the request, then fetches program summaries, their authors and
 * progress, and hands all of it to the mapper. The workspace object is changed in place before
 * getPrograms reads its ids, so the order of the helper calls in execute decides which programs
 * are fetched. Failure comes back when the account user, workspace or authors can't be loaded, or
 * when ids exist but no summaries do.
 */
package com.m360.android.core.workspace.core.interactor

import androidx.annotation.VisibleForTesting
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.training.core.interactor.GetProgramProgress
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.network.NetworkUtils
import com.m360.android.core.utils.toFreshness
import com.m360.android.core.workspace.core.boundary.WorkspaceRepository
import com.m360.android.core.workspace.core.entity.Workspace
import com.m360.android.core.workspace.core.interactor.mapper.ResponseWorkspaceMapper
import com.m360.android.util.extensions.combine
import com.m360.android.util.extensions.filterNotNullValues
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrNull

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetMyProgramsInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val programRepository: ProgramRepository,
    private val workspaceRepository: WorkspaceRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val responseWorkspaceMapper: ResponseWorkspaceMapper,
    private val getProgramProgress: GetProgramProgress,
    private val programProgressComparator: Progress.Comparator,
) {

    suspend fun execute(request: Request): Response = withContext(Dispatchers.IO) {
        val me = accountRepository.getAccountUser().getOrElse { return@withContext Response.Failure }

        val workspace = workspaceRepository.getWorkspace() ?: return@withContext Response.Failure

        // Runs while completed and notActionable are still full, so shared ids in those sections
        // are filtered out even if the sections are cleared next; its additions to assigned are
        // then among the fetched ids.
        addSharedOfflinePrograms(workspace, me, request)
        removeNotRequestedSections(workspace, request)
        val programs = getPrograms(request.offline, request.forceRefresh, me.id, workspace)

        val users = getUsers(request.forceRefresh, programs) ?: return@withContext Response.Failure
        val progress = getProgress(programs, me.id)

        // getPrograms turns a failed online fetch into an empty map, so an empty map with listed
        // ids counts as failure; a workspace with no ids gives an empty success.
        if (programs.isEmpty() && workspace.getWorkspaceProgramIds().isNotEmpty()) return@withContext Response.Failure

        val myPrograms = responseWorkspaceMapper.map(workspace, request, programs, users, progress)
        Response.Success(myPrograms, request.offline)
    }

    /**
     * Sections may share ids; callers needing distinct ids apply toSet.
     */
    private fun Workspace.getWorkspaceProgramIds(): List<String> = assigned + notActionable + free + completed

    private fun addSharedOfflinePrograms(
        workspace: Workspace,
        me: AccountUser,
        request: Request,
    ) {
        if (request.offline.not()) return

        // A failed lookup yields null and leaves the workspace untouched.
        sharedModeRepository.getProgramsIdsContainingUser(me.companyId, me.id, Freshness.ANY)
            .getOrNull()
            ?.filterNotNull()
            ?.toMutableList()
            ?.apply {
                // Shared programs that are completed or not actionable keep their section instead
                // of moving to assigned.
                removeAll(workspace.completed)
                removeAll(workspace.notActionable)
            }
            ?.also { sharedProgramIds ->
                workspace.assigned += sharedProgramIds
                // Example: assigned [x], free [a, b], shared [b, c] gives assigned [x, b, c] and
                // free [a].
                workspace.free -= sharedProgramIds
            }
    }

    private fun removeNotRequestedSections(
        workspace: Workspace,
        request: Request,
    ) {
        // Only these two sections are emptied here, so their ids are neither fetched nor mapped;
        // the other include flags travel on in the request to the mapper.
        if (request.includeCompletedPrograms.not()) {
            workspace.completed.clear()
        }
        if (request.includeNotActionablePrograms.not()) {
            workspace.notActionable.clear()
        }
    }

    @VisibleForTesting
    internal suspend fun getProgress(programsMap: Map<String, SummarizedProgram>, myId: String): Map<String, Progress> {
        // Programs whose progress resolves to null are dropped from the map.
        return programsMap.mapValues { (_, program) ->
            getProgress(program, myId)
        }.filterNotNullValues()
    }

    // Keeps the more advanced of the program's own progress and the computed one
    @VisibleForTesting
    internal suspend fun getProgress(program: SummarizedProgram, myId: String): Progress? {
        // maxOf keeps the first argument when the comparator reports a tie, so the summary's own
        // progress wins equal cases.
        return maxOf(program.progress?.toProgress(), getProgramProgress.get(program.id, myId), programProgressComparator)
    }

    // The summaries hold the current progress; this interactor ranks the older one.
    private fun com.m360.mobile.training.core.entity.Progress.toProgress(): Progress = when (this) {
        is com.m360.mobile.training.core.entity.Progress.Running -> Progress.Running(progress)
        // Running carries its value across; the other two cases are objects and map one to one.
        com.m360.mobile.training.core.entity.Progress.Success -> Progress.Success
        com.m360.mobile.training.core.entity.Progress.Failure -> Progress.Failure
    }

    private fun getUsers(
        forceRefresh: Boolean,
        programsMap: Map<String, SummarizedProgram>,
    ): Map<String, User>? {
        // Authors are deduplicated so each user is requested once; a failed combined result
        // becomes null, which makes execute fail.
        val authorsIds = programsMap.values.map { it.authorId }.toSet()

        return userRepository.getUsers(authorsIds, forceRefresh.toFreshness())
            .combine()
            .getOrNull()
    }

    @VisibleForTesting
    internal suspend fun getPrograms(
        isOfflineRequest: Boolean,
        forceRefresh: Boolean?,
        userId: String,
        workspace: Workspace,
    ): Map<String, SummarizedProgram> = withContext(Dispatchers.IO) {
        // The set removes ids listed in more than one section.
        val programsIds = workspace.getWorkspaceProgramIds().toSet()

        if (isOfflineRequest) {
            // Offline requests read only summaries downloaded for this user.
            programRepository.getDownloadedProgramsSummary(programsIds, userId)
        } else {
            // forceRefresh must be non-null here; execute always passes a Boolean. A failed fetch
            // becomes an empty map.
            programRepository.getProgramsSummary(programsIds, forceRefresh!!.toFreshness()).combine().getOrNull().orEmpty()
        }
    }

    /**
     * The offline default reads network availability when the Request is built, not when execute
     * runs.
     */
    data class Request(
        val offline: Boolean = NetworkUtils.isNetworkAvailable.not(),
        val forceRefresh: Boolean = false,
        val includeAssignedPrograms: Boolean = true,
        val includeOpenAccessPrograms: Boolean = true,
        val includeNotActionablePrograms: Boolean = true,
        val includeCompletedPrograms: Boolean = true,
    )

    sealed class Response {
        /**
         * isOffline echoes request.offline so the caller knows which source filled the view.
         */
        data class Success(
            val workspace: MyPrograms,
            val isOffline: Boolean,
        ) : Response()

        object Failure : Response()
    }
}
