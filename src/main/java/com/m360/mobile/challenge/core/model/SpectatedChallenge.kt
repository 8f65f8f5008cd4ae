/*
 * Groups a challenge with its ranking and its challengers, which are keyed by user id.
 */
package com.m360.mobile.challenge.core.model

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User

data class SpectatedChallenge(
    val challenge: Challenge,
    val ranking: ChallengeRanking,
    val challengers: Map<Id<IUser>, User>,
)
