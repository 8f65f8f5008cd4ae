/*
 * Fetches the challenge for the request's challengeId from the interactor's challenge repository,
 * as a suspend function of a scope it never uses; errors come back as the Throwable side.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.util.Either
import kotlinx.coroutines.CoroutineScope

internal class ChallengeJob(
    private val interactor: GetPlayerChallengeInteractor,
    private val request: GetPlayerChallengeInteractor.Request,
) : suspend (CoroutineScope) -> Either<Challenge, Throwable> {
    override suspend operator fun invoke(scope: CoroutineScope): Either<Challenge, Throwable> {
        return interactor.challengeRepository.getChallenge(request.challengeId)
    }
}
