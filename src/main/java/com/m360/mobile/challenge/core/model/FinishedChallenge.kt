/*
 * Pairs a finished challenge with the player's optional attempt, the ranking and the challengers
 * keyed by id, and finds the player's rank once at construction.
 */
package com.m360.mobile.challenge.core.model

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User

data class FinishedChallenge(
    val challenge: Challenge,
    val attempt: Attempt?,
    val playerId: Id<IUser>,
    val ranking: ChallengeRanking,
    val challengers: Map<Id<IUser>, User>,
) {
    val challengeId = challenge.id
    /**
     * Construction throws NoSuchElementException when no rank carries the player's id; if several
     * ranks share it, the first in list order is kept.
     */
    val playerRank: ChallengeRanking.Rank = ranking.ranks.first { it.challengerId == playerId }
}
