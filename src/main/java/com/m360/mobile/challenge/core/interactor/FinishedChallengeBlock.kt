/*
 * Builds the Finished response for a challenge the player has completed. Challengers and ranking
 * are started as two async children of the given scope before either is awaited, so both loads
 * overlap. Each Either is unwrapped with getOrThrow, so a failed load ends in an exception rather
 * than a response.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.FinishedChallenge
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.getOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FinishedChallengeBlock(
    private val challenge: Challenge,
    private val attempt: Attempt,
    private val playerId: Id<IUser>,
    private val interactor: GetPlayerChallengeInteractor,
) : suspend (CoroutineScope) -> GetPlayerChallengeInteractor.Response.Finished {
    override suspend operator fun invoke(scope: CoroutineScope): GetPlayerChallengeInteractor.Response.Finished {
        val challengers = scope.async {
            ChallengersJob(interactor, challenge).invoke(this)
        }
        val ranking = scope.async {
            RankingJob(interactor, challenge).invoke(this)
        }
        val finishedChallenge = FinishedChallenge(
            challenge = challenge,
            attempt = attempt,
            playerId = playerId,
            ranking = ranking.await().getOrThrow(),
            challengers = challengers.await().getOrThrow(),
        )
        return GetPlayerChallengeInteractor.Response.Finished(finishedChallenge)
    }
}
