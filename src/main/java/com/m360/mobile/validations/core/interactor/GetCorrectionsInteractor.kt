/*
 * Loads the player's corrections, newest first, together with the users who made them, and returns
 * both in one Response. The repository calls run inside a try block, so any thrown error,
 * including one from getOrThrow, ends up as a Response.Failure.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.core.entity.Correction

class GetCorrectionsInteractor(
    private val validationsRepository: ValidationsRepository,
    private val userRepository: UserRepository,
) {

    suspend fun execute(): Response {
        // Any failure along the way is turned into a reported Response.Failure
        val outcome: Either<Response, Throwable> = try {
            // Sorting descending by correctionDate puts the most recent correction first.
            val corrections = validationsRepository.getPlayerCorrections().getOrThrow()
                .sortedByDescending { correction -> correction.correctionDate }

            // Every correction needs a correctorId, and one missing id aborts the whole load
            // instead of skipping that correction. toSet drops duplicates, so a corrector with
            // three corrections is fetched once.
            val correctorIds = corrections.map { correction ->
                correction.correctorId ?: throw M360Error.Technical(
                    IllegalStateException("Correction ${correction.id} should have a correctorId")
                )
            }.toSet()

            val users = userRepository.getUsers(correctorIds).combine().getOrThrow()
            // Re-keys each user by the raw form of its id.
            val usersByRaw = users.map { (id, user) -> id.raw to user }.toMap()

            Success(Response.Success(corrections = corrections, users = usersByRaw))
        } catch (e: Throwable) {
            Failure(e)
        }

        // First holds the Success built in the try block, and Second holds the caught throwable.
        return when (outcome) {
            is Either.First -> outcome.value
            is Either.Second -> {
                val error = outcome.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    sealed class Response {

        data class Failure(val error: M360Error) : Response()

        data class Success(
            val corrections: List<Correction>,
            val users: Map<String, User>,
        ) : Response()
    }
}
