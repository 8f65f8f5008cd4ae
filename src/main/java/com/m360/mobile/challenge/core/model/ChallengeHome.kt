/*
 * Sorts challenges into four categories, each pairing an id list with a list of FatChallenge
 * entries, and finds an entry by id.
 */
package com.m360.mobile.challenge.core.model

import com.m360.mobile.id.Id

data class ChallengeHome(
    val endingThisWeekChallengeIds: List<Id<Challenge>>,
    val someEndingThisWeekChallenges: List<FatChallenge>,
    val pendingChallengeIds: List<Id<Challenge>>,
    val somePendingChallenges: List<FatChallenge>,
    val finishedChallengeIds: List<Id<Challenge>>,
    val someFinishedChallenges: List<FatChallenge>,
    val createdChallengeIds: List<Id<Challenge>>,
    val someCreatedChallenges: List<FatChallenge>,
) {

    /**
     * Searches only the entry lists, in declared order, returning the first match; an id found
     * only in an id list yields null.
     */
    fun getChallenge(challengeId: Id<Challenge>): FatChallenge? =
        someEndingThisWeekChallenges.find { it.id == challengeId }
            ?: somePendingChallenges.find { it.id == challengeId }
            ?: someFinishedChallenges.find { it.id == challengeId }
            ?: someCreatedChallenges.find { it.id == challengeId }
}
