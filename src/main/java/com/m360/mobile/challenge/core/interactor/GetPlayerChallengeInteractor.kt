/*
 * Loads one challenge for the current account user and sorts it into a running, finished or
 * spectated result. The account user and the challenge are fetched concurrently. If the user is
 * among the challengers, their attempt is looked up to pick the finished or running path;
 * otherwise the spectated path is taken. Any error thrown along the way is caught once in execute,
 * converted to M360Error, reported and returned as Response.Failure. The internal repositories and
 * helpers are used by FinishedChallengeBlock and CourseElementJob, which are handed this
 * interactor.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.FinishedChallenge
import com.m360.mobile.challenge.core.model.RunningChallenge
import com.m360.mobile.challenge.core.model.SpectatedChallenge
import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class GetPlayerChallengeInteractor(
    internal val challengeRepository: ChallengeRepository,
    private val attemptRepository: AttemptRepository,
    internal val courseRepository: CourseRepository,
    internal val courseElementRepository: CourseElementRepository,
    internal val userRepository: UserRepository,
    internal val accountRepository: AccountRepository,
) {
    data class Request(val challengeId: Id<Challenge>)

    sealed class Response {
        data class Failure(val error: M360Error) : Response()
        data class Running(val challenge: RunningChallenge) : Response()
        data class Finished(val challenge: FinishedChallenge) : Response()
        data class Spectated(val challenge: SpectatedChallenge) : Response()
    }

    suspend fun execute(request: Request): Response =
        coroutineScope {
            // getOrThrow turns each failed Either into an exception, so this single catch also
            // covers failures raised inside the branch helpers.
            val outcome = try {
                // Both jobs are started before either is awaited, so the two fetches overlap.
                val playerIdJob = async { accountRepository.getAccountUser() }
                val challengeJob = async { challengeRepository.getChallenge(request.challengeId) }

                val playerId = playerIdJob.await().getOrThrow().id
                val challenge = challengeJob.await().getOrThrow()

                Success(
                    if (playerId in challenge.challengerIds) {
                        getPlayedChallenge(playerId, challenge)
                    } else {
                        getSpectatedChallenge(challenge)
                    }
                )
            } catch (throwable: Throwable) {
                Failure(throwable)
            }
            // First carries the built Response and Second the caught throwable.
            when (outcome) {
                is Either.First -> outcome.value
                is Either.Second ->
                    outcome.value.toM360Error().also { it.report() }.let(Response::Failure)
            }
        }

    private suspend fun getPlayedChallenge(playerId: Id<IUser>, challenge: Challenge): Response =
        coroutineScope {
            val existingAttempt = getAttempt(challenge.id).getOrThrow()
            // The finished path is taken if the challenge has ended or the player's own attempt is
            // finished. A player with no attempt yet on an open challenge goes to the running
            // path.
            if (challenge.isFinished || existingAttempt?.isFinished == true) {
                getFinishedChallenge(playerId, challenge, existingAttempt)
            } else {
                getRunningChallenge(challenge, existingAttempt)
            }
        }

    /**
     * A missing attempt id yields Success(null) rather than a failure. The map widens Attempt to
     * Attempt? so both branches share one type.
     */
    private suspend fun getAttempt(challengeId: Id<Challenge>): Either<Attempt?, Throwable> =
        challengeRepository.getChallengeAttemptId(challengeId).flatMap { attemptId ->
            attemptId?.let { attemptRepository.getAttempt(it, Duration.ZERO).map { it as Attempt? } } ?: Success(null)
        }

    private suspend fun getFinishedChallenge(
        playerId: Id<IUser>,
        challenge: Challenge,
        attempt: Attempt?
    ): Response.Finished =
        coroutineScope {
            // Re-queries only when the caller had no attempt. If none exists even then, the !!
            // throws, and execute reports that as a failure.
            val attempt = attempt ?: getAttempt(challenge.id).getOrThrow()
            FinishedChallengeBlock(challenge, attempt!!, playerId, this@GetPlayerChallengeInteractor).invoke(this)
        }

    /**
     * Reuses the player's existing attempt and starts a new one on the challenge's course only
     * when there is none.
     */
    internal suspend fun getRunningAttempt(
        attempt: Attempt?,
        challenge: Challenge
    ): Either<Attempt, Throwable> =
        attempt?.let { Success(it) }
            ?: attemptRepository.startChallengeAttempt(challenge.courseId, challenge.id.raw)

    /**
     * Runs one CourseElementJob per element summary concurrently, awaits them in the attempt's
     * element order, and merges the results with combine.
     */
    internal suspend fun getCourseElements(attempt: Attempt): Either<List<CourseElement>, Throwable> =
        coroutineScope {
            attempt.elements
                .map { summary -> async { CourseElementJob(this@GetPlayerChallengeInteractor, summary).invoke(this) } }
                .map { it.await() }
                .combine()
        }

    /**
     * challengerIds is turned into a set first, so a repeated id is requested only once.
     */
    internal suspend fun getChallengers(challenge: Challenge): Either<Map<Id<IUser>, User>, Throwable> =
        userRepository.getUsers(challenge.challengerIds.toSet()).combine()
}
