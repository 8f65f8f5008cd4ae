/*
 * Bundles a challenge with its ranking, course and group into one value.
 */
package com.m360.mobile.challenge.core.model

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.group.core.entity.Group

data class FatChallenge(
    val challenge: Challenge,
    val challengeRanking: ChallengeRanking,
    val course: Course,
    val group: Group,
) {
    /**
     * Read once at construction from the wrapped challenge.
     */
    val id = challenge.id
}
