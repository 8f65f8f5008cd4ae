/*
 * Holds a user's challenge ids split into pending, played and created lists, with no logic of its
 * own.
 */
package com.m360.mobile.challenge.core.model

import com.m360.mobile.id.Id

data class ChallengeWorkspace(
    val pendingChallengeIds: List<Id<Challenge>>,
    val playedChallengeIds: List<Id<Challenge>>,
    val createdChallengeIds: List<Id<Challenge>>,
)
