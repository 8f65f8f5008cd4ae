/*
 * Packages one interactor call as a suspend function of a CoroutineScope; invoking it ignores the
 * scope and returns getRunningAttempt's result for the stored attempt and challenge, success or
 * Throwable alike.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.util.Either
import kotlinx.coroutines.CoroutineScope

internal class AttemptJob(
    private val interactor: GetPlayerChallengeInteractor,
    private val existingAttempt: Attempt,
    private val challenge: Challenge,
) : suspend (CoroutineScope) -> Either<Attempt, Throwable> {
    override suspend operator fun invoke(scope: CoroutineScope): Either<Attempt, Throwable> {
        return interactor.getRunningAttempt(existingAttempt, challenge)
    }
}
