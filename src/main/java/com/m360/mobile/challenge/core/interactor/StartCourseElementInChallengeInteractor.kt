/*
 * Starts playing a course element inside a challenge. It records the element as last played on the
 * attempt, reloads the attempt, keeps a heartbeat session alive, and fetches the current challenge
 * ranking for question elements. execute runs these steps in that order and stops at the first
 * failure, which it converts to an M360Error, reports and returns as Response.Failure. Reopening
 * the element that was last played skips the attempt update and the heartbeat. The heartbeat hash
 * is held by the instance between calls, so reusing one interactor continues the same heartbeat
 * session.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptProgressUpdate
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.attempt.data.api.AttemptHeartbeatResponse
import com.m360.mobile.attempt.data.api.HeartbeatApi
import com.m360.mobile.challenge.core.model.RunningChallenge
import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration

class StartCourseElementInChallengeInteractor(
    private val attemptRepository: AttemptRepository,
    private val challengeRepository: ChallengeRepository,
    private val heartbeatApi: HeartbeatApi,
) {
    /**
     * Hash of the current heartbeat session. It is null until startHeartbeat succeeds and is reset
     * whenever a heartbeat sent with it fails.
     */
    private var hash: String? = null

    suspend fun execute(request: Request): Response {
        when (val result = updateLastPlayedElement(request.challenge)) {
            is Either.First -> {
                val (challenge, isBonusAvailable) = result.value
                val challengeResponse = when (val rankingResponse = updateRankingIfNeeded(challenge)) {
                    is Either.First -> Either.first<Response, Throwable>(
                        Response.Success(
                            rankingResponse.value,
                            isBonusAvailable,
                        )
                    )

                    is Either.Second -> Either.second<Response, Throwable>(rankingResponse.value)
                }
                return when (challengeResponse) {
                    is Either.First -> challengeResponse.value
                    is Either.Second -> {
                        // Ranking failures are reported the same way as attempt failures, so
                        // callers get a Response rather than an Either.
                        val error = challengeResponse.value.toM360Error()
                        error.report()
                        Response.Failure(error)
                    }
                }
            }

            is Either.Second -> {
                val error = result.value.toM360Error()
                error.report()
                return Response.Failure(error)
            }
        }
    }

    private suspend fun updateLastPlayedElement(challenge: RunningChallenge): Either<Response.Success, Throwable> {
        // Reopening the last played element returns the challenge unchanged with no bonus, without
        // writing progress or sending a heartbeat.
        if (challenge.isUserReopeningAnElement) {
            return (Success(Response.Success(challenge, isBonusAvailable = false)))
        }

        val updateProgressResult =
            attemptRepository.updateAttempt(
                challenge.attempt.id,
                AttemptProgressUpdate(challenge.elementToPlay!!.id, challenge.progress)
            )
        return when (
            val result = when (updateProgressResult) {
                is Either.Second -> Either.second<Attempt, Throwable>(updateProgressResult.value)
                is Either.First -> {
                    // The attempt is re-read after the write so the returned challenge carries the
                    // stored state. This read runs only when updateAttempt succeeded.
                    attemptRepository.getAttempt(challenge.attempt.id, Duration.ZERO)
                }
            }
        ) {
            is Either.Second -> Either.second<Response.Success, Throwable>(result.value)
            is Either.First -> {
                val r = challenge.copy(attempt = result.value)
                val attemptUpdateResponse =
                    Either.first<Response.Success, Throwable>(Response.Success(r, updateProgressResult is Either.First))
                when (val att = attemptUpdateResponse) {
                    is Either.Second -> Either.second<Response.Success, Throwable>(att.value)
                    is Either.First -> {
                        // A heartbeat failure turns the whole step into a failure even though the
                        // progress was already written.
                        when (val heartbeatResponse = heartbeat(challenge.attempt.id)) {
                            is Either.First -> Either.first<Response.Success, Throwable>(att.value)
                            is Either.Second -> Either.second<Response.Success, Throwable>(heartbeatResponse.value)

                        }
                    }

                }
            }

        }
    }

    /**
     * Requires elementToPlay to be non-null, or the !! throws. execute evaluates this first, so
     * that exception escapes execute instead of becoming a Response.Failure.
     */
    private val RunningChallenge.isUserReopeningAnElement: Boolean
        get() = attempt.lastPlayedElementId == elementToPlay!!.id

    /**
     * Only question elements get a ranking, fetched for the challenge and element and copied into
     * the challenge. Other elements pass through as they are.
     */
    private suspend fun updateRankingIfNeeded(challenge: RunningChallenge): Either<RunningChallenge, Throwable> = if (challenge.elementToPlay?.isQuestion == true) {
        when (
            val answerCheckResponse =
                challengeRepository.getChallengeRanking(
                    challenge.challengeId,
                    challenge.elementToPlay.id
                )
        ) {
            is Either.First -> Either.first(challenge.copy(ranking = answerCheckResponse.value))
            is Either.Second -> Either.second(answerCheckResponse.value)

        }
    } else {
        Success(challenge)
    }

    // Reuses the running heartbeat session when a hash is known; otherwise starts one and keeps its hash.
    private suspend fun heartbeat(attemptId: Id<IAttempt>): Either<AttemptHeartbeatResponse, Throwable> {
        val previousHash = hash
        val heartbeatResponse =
            if (previousHash != null) {
                heartbeatApi.heartbeat(attemptId, previousHash)
            } else {
                null
            }
        // A null result only means no hash was known; a failed heartbeat drops the stored hash
        // and a new session is started.
        if (heartbeatResponse is Either.First) {
            return heartbeatResponse
        }
        // Clearing the hash first means that if starting also fails, the next call tries to start
        // again instead of reusing the failed hash.
        hash = null
        val response = heartbeatApi.startHeartbeat(attemptId)
        if (response is Either.First) {
            hash = response.value.hash
        }
        return response
    }

    data class Request(
        val challenge: RunningChallenge,
    )

    /**
     * Success carries the challenge with its updated attempt and ranking. Failure carries the
     * error that has already been reported.
     */
    sealed class Response {
        data class Success(
            val challenge: RunningChallenge,
            val isBonusAvailable: Boolean,
        ) : Response()

        data class Failure(
            val error: M360Error,
        ) : Response()
    }
}
