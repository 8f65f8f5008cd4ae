/*
 * Loads the users taking part in a challenge, keyed by user Id, by delegating to the interactor's
 * getChallengers; FinishedChallengeBlock runs it concurrently with RankingJob. The scope argument
 * is not used.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import kotlinx.coroutines.CoroutineScope

internal class ChallengersJob(
    private val interactor: GetPlayerChallengeInteractor,
    private val challenge: Challenge,
) : suspend (CoroutineScope) -> Either<Map<Id<IUser>, User>, Throwable> {
    override suspend operator fun invoke(scope: CoroutineScope): Either<Map<Id<IUser>, User>, Throwable> {
        return interactor.getChallengers(challenge)
    }
}
