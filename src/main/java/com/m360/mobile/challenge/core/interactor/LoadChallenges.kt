/*
 * Fetches challenges from the challenge repository, one concurrent request per id, and combines
 * the per-id results into the single Either returned.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun GetChallengeHomeInteractor.getChallenges(challengeIds: List<Id<Challenge>>): Either<List<Challenge>, Throwable> {
    return coroutineScope {
        // Duplicate ids are not removed, so each one is fetched again.
        challengeIds.map { id ->
            async {
                challengeRepository.getChallenge(id)
            }
        }.awaitAll().combine()
    }
}
