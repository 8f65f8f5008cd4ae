/*
 * Fetches a challenge's ranking from the interactor's challenge repository, or the failure.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeRanking
import com.m360.mobile.util.Either

/**
 * Only the challenge id goes to the repository; no other challenge field is read.
 */
internal suspend fun GetPlayerChallengeInteractor.fetchRanking(
    challenge: Challenge
): Either<ChallengeRanking, Throwable> =
    challengeRepository.getChallengeRanking(challengeId = challenge.id)
