/*
 * Fetches the ranking for a challenge by its id from the interactor's challenge repository;
 * FinishedChallengeBlock starts it alongside ChallengersJob and unwraps the result. The scope
 * argument is unused.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeRanking
import com.m360.mobile.util.Either
import kotlinx.coroutines.CoroutineScope

internal class RankingJob(
    private val interactor: GetPlayerChallengeInteractor,
    private val challenge: Challenge,
) : suspend (CoroutineScope) -> Either<ChallengeRanking, Throwable> {
    override suspend operator fun invoke(scope: CoroutineScope): Either<ChallengeRanking, Throwable> {
        return interactor.challengeRepository.getChallengeRanking(challenge.id)
    }
}
