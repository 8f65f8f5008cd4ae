/*
 * Builds a spectated-challenge response from just the ranking and challengers, fetched
 * concurrently in one coroutine scope; no attempt, course or author is loaded.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.SpectatedChallenge
import com.m360.mobile.util.getOrThrow

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun GetPlayerChallengeInteractor.getSpectatedChallenge(
    challenge: Challenge
) = coroutineScope {
    val participants = async { getChallengers(challenge) }
    // Ranking comes straight from the repository by challenge id, not through fetchRanking.
    val ranking = async { challengeRepository.getChallengeRanking(challenge.id) }
    GetPlayerChallengeInteractor.Response.Spectated(
        challenge = SpectatedChallenge(
            challenge = challenge,
            ranking = ranking.await().getOrThrow(),
            challengers = participants.await().getOrThrow(),
        )
    )
}
