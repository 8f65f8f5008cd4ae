/*
 * Works out where the current user stands with a program's registration. It reads the account
 * user, gets or creates that user's session workspace, and then picks one ProgramRegistrationState
 * from the program's fields, the workspace's id lists and the cached shared-mode content. getState
 * runs only after both repository calls succeed. A failure from either call is passed back
 * unchanged as the second side of the Either.
 */
package com.m360.android.core.program.core.interactor.util

import com.m360.android.core.program.core.entity.ProgramRegistrationState
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.entity.getOrEmpty
import com.m360.mobile.util.Either
import com.m360.mobile.workspace.core.boundary.SessionWorkspaceRepository
import com.m360.mobile.workspace.core.entity.SessionWorkspace
import javax.inject.Inject

class LoadRegistrationState @Inject constructor(
    private val workspaceRepository: SessionWorkspaceRepository,
    private val accountRepository: AccountRepository,
    private val sharedModeRepository: SharedModeRepository
) {

    suspend fun load(program: Program): Either<ProgramRegistrationState, Throwable> {
        return when (val accountEither = accountRepository.getAccountUser()) {
            is Either.First -> {
                // The workspace is looked up by the raw account user id; an error here skips
                // getState.
                val workspaceEither = workspaceRepository.getOrCreate(accountEither.value.id.raw)
                when (workspaceEither) {
                    is Either.First -> Either.first(getState(program, workspaceEither.value))
                    is Either.Second -> Either.second(workspaceEither.value)
                }
            }

            is Either.Second -> Either.second(accountEither.value)
        }
    }

    /**
     * The checks run in priority order and the first match wins. For example, a program in both
     * openAccess and assigned gives OPEN_USER_JOINED_WITH_LIMITED_SEATS. An ENDED program the user
     * is assigned to still gives USER_JOINED, because the ENDED check comes later.
     */
    private fun getState(program: Program, workspace: SessionWorkspace): ProgramRegistrationState =
        when {
            // A program that has not started wins over every user-side state, even an existing
            // join.
            program.runningState == Program.RunningState.NOT_STARTED -> ProgramRegistrationState.PROGRAM_NOT_STARTED
            isOpenUser(workspace, programId = program.id) -> ProgramRegistrationState.OPEN_USER_JOINED_WITH_LIMITED_SEATS
            isSubscribed(workspace, programId = program.id) || isInSharedMode(program, workspace.userId) -> ProgramRegistrationState.USER_JOINED
            program.runningState == Program.RunningState.ENDED -> ProgramRegistrationState.PROGRAM_ENDED
            // Reached only for users who have not joined; a program that is not open stops before
            // the waitlist and request checks.
            !program.isOpenProgram -> ProgramRegistrationState.PROGRAM_NOT_OPEN
            isOnWaitlist(workspace, programId = program.id) -> ProgramRegistrationState.USER_ON_WAIT_LIST
            // A registration request from this user id is pending on the program itself.
            program.registrationRequestedBy.contains(workspace.userId) -> ProgramRegistrationState.USER_WAITING_REQUEST_VALIDATION
            program.registrationValidationRequired -> ProgramRegistrationState.PROGRAM_NEED_REQUEST
            else -> ProgramRegistrationState.USER_CAN_JOIN
        }

    /**
     * Finds the program by id among the visible sessions of the company's cached shared-mode
     * content; with no match, the user is not in shared mode.
     */
    private fun isInSharedMode(program: Program, userId: String): Boolean {
        val session = sharedModeRepository.getCachedContent(program.company)
            .getOrEmpty()
            .visibleProgramSessions
            .find { it.id == program.id }
            ?: return false

        return userId in session.assignedUsers
    }

    private fun isOpenUser(workspace: SessionWorkspace, programId: String): Boolean = programId in workspace.openAccess

    /**
     * Being in any of assigned, notActionable or completed counts as joined.
     */
    private fun isSubscribed(workspace: SessionWorkspace, programId: String): Boolean =
        programId in workspace.assigned || programId in workspace.notActionable || programId in workspace.completed

    private fun isOnWaitlist(workspace: SessionWorkspace, programId: String): Boolean = programId in workspace.waitList

}
