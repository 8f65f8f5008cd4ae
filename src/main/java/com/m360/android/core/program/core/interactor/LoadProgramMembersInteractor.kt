/*
 * Loads a program's members grouped by role for the LoadMembersInteractor contract. load runs
 * loadUsersByRoles, which fetches the program and its user ids, adds the tutors and author,
 * fetches those users in one call and groups them by role. Any exception in that chain is reported
 * and becomes a Failure response.
 */
package com.m360.android.core.program.core.interactor

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.programusers.core.boundary.ProgramUserRepository
import com.m360.android.core.role.core.entity.Role
import com.m360.android.core.user.core.interactor.LoadMembersInteractor
import com.m360.android.core.utils.toFreshness
import com.m360.android.core.utils.toKmpDuration
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.map
import com.m360.mobile.util.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

import java.io.IOException

import javax.inject.Inject

class LoadProgramMembersInteractor @Inject constructor(
    private val programRepository: ProgramRepository,
    private val programUserRepository: ProgramUserRepository,
    private val userRepository: UserRepository,
) : LoadMembersInteractor {

    override suspend fun load(request: LoadMembersInteractor.Request): LoadMembersInteractor.Response {
        // Catches every Throwable, including the getOrThrow failures and the IOException below, so
        // load itself does not throw; Either.First holds the success.
        val outcome: Either<LoadMembersInteractor.Response, Throwable> = try {
            Success(LoadMembersInteractor.Response.Success(loadUsersByRoles(request)))
        } catch (e: Throwable) {
            Failure(e)
        }
        return when (outcome) {
            is Either.First -> outcome.value
            is Either.Second -> {
                outcome.value.toM360Error().report()
                LoadMembersInteractor.Response.Failure
            }
        }
    }

    private suspend fun loadUsersByRoles(request: LoadMembersInteractor.Request): Map<Role, List<User>> {
        val (program, users) = loadProgramAndUserIds(request)
        // Ids are concatenated without deduplication, so an author also listed among the users
        // appears twice in the AUTHOR list.
        val userIds = users + program.tutors + program.author
        val freshness = request.forceRefresh.toFreshness().toKmpDuration()
        // The set removes duplicates only for this fetch; getOrThrow throws if the combined result
        // is a failure.
        val usersResult = userRepository.getUsers(userIds.toIds<IUser>().toSet(), freshness)
            .combine()
            .getOrThrow()
        // A user id missing from the fetched map aborts the whole load. Only roles in
        // request.roles are kept, so a role with no members has no key.
        return userIds.groupBy(
            { id -> id.getRole(program) },
            { id -> usersResult[id.toId()] ?: throw IOException("Unable to get user with id : $id") },
        )
            .filterKeys { it in request.roles }
    }

    private suspend fun loadProgramAndUserIds(request: LoadMembersInteractor.Request): Pair<Program, List<String>> {
        return programRepository.getProgram(request.containerId, request.forceRefresh.toFreshness())
            .flatMap { program -> programUserRepository.getUserIds(program.id).map { ids -> program to ids } }
            .getOrThrow()
    }

    /**
     * Author is tested before tutors, so an author who is also a tutor is AUTHOR; every other id
     * counts as LEARNER.
     */
    private fun String.getRole(program: Program) = when {
        this == program.author -> Role.AUTHOR
        program.tutors.contains(this) -> Role.TUTOR
        else -> Role.LEARNER
    }
}
