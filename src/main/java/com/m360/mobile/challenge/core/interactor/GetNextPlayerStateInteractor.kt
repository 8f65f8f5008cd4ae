/*
 * Advances a running challenge's player state after an element is played. It reloads the attempt,
 * refreshes the ranking when the last played element is a question, and closes the attempt once
 * every element has been played. The steps chain through Either, so the first Throwable skips the
 * remaining steps and becomes a reported Failure. Otherwise the updated copy comes back as
 * Success.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptClosing
import com.m360.mobile.challenge.core.model.RunningChallenge
import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.fold

class GetNextPlayerStateInteractor(
    private val attemptRepository: AttemptRepository,
    private val challengeRepository: ChallengeRepository,
) {

    suspend fun execute(request: Request): Response {
        val result = request.challenge
            .updateAttempt()
            .flatMapFirst { it.updateRankingIfNeeded() }
            .flatMapFirst { it.closeAttemptIfNeeded() }

        // A Throwable from any step is converted to M360Error and reported before being wrapped in
        // Failure.
        return result.fold(
            onFirst = Response::Success,
            onSecond = {
                val error = it.toM360Error()
                error.report()
                Response.Failure(error)
            }
        )
    }

    private suspend fun RunningChallenge.updateAttempt(): Either<RunningChallenge, Throwable> {
        return getAttempt().mapFirst { copy(attempt = it) }
    }

    private suspend fun RunningChallenge.updateRankingIfNeeded(): Either<RunningChallenge, Throwable> {
        // The ranking only changes after a question has been played
        val question = lastPlayedElement?.takeIf { it.isQuestion }
            ?: return Success(value = this)

        return challengeRepository
            .getChallengeRanking(challengeId = challengeId, questionId = question.id)
            .mapFirst { copy(ranking = it) }
    }

    private suspend fun RunningChallenge.closeAttemptIfNeeded(): Either<RunningChallenge, Throwable> {
        // Closing runs only when the index to play equals the element count; for example, index 5
        // of 5 closes, while index 4 returns unchanged. After closing, the attempt is fetched
        // again so the copy holds its closed state.
        if (elementToPlayIndex != elementCount) return Success(value = this)
        return closeAttempt()
            .flatMapFirst { getAttempt() }
            .mapFirst { copy(attempt = it) }
    }

    private suspend fun RunningChallenge.closeAttempt(): Either<Unit, Throwable> {
        // The attempt is marked finished at 100 percent progress. mapFirst { } then drops the
        // repository's success value, so only success or failure remains.
        val closing = AttemptClosing(
            isFinished = true,
            progress = 100,
        )

        return attemptRepository.closeAttempt(attempt.id, closing).mapFirst { }
    }

    private suspend fun RunningChallenge.getAttempt(): Either<Attempt, Throwable> {
        return attemptRepository.getAttempt(attempt.id, Duration.ZERO)
    }

    data class Request(val challenge: RunningChallenge)

    sealed class Response {
        data class Success(val challenge: RunningChallenge) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
