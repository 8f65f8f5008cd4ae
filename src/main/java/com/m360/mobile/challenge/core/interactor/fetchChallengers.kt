/*
 * Gives a challenge's challengers as users keyed by user id, or the failure.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either

/**
 * Passes the challenge unchanged to the interactor's getChallengers member.
 */
internal suspend fun GetPlayerChallengeInteractor.fetchChallengers(
    challenge: Challenge
): Either<Map<Id<IUser>, User>, Throwable> =
    getChallengers(challenge)
