/*
 * Derives a player's position in a challenge from the attempt, course elements and ranking: the
 * last played element, the element to play next, progress percent and start and finish state.
 * Every value except elapsed time is computed once, at construction.
 */
package com.m360.mobile.challenge.core.model

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.extensions.indexOfOrNull

data class RunningChallenge(
    val challenge: Challenge,
    val course: Course,
    val courseAuthor: User?,
    val attempt: Attempt,
    val elements: List<CourseElement>,
    val ranking: ChallengeRanking,
    val challengers: Map<Id<IUser>, User>,
) {

    var currentElementElapsedTime: Int = 0
        private set

    val challengeId = challenge.id
    val playerId = attempt.authorId
    /**
     * Throws NoSuchElementException if the ranking holds no rank for the attempt's author.
     */
    val playerRank = ranking.ranks.first { it.challengerId == playerId }
    val playerScore = playerRank.score ?: 0

    val elementCount = elements.size

    val lastPlayedElement = elements.firstOrNull { it.id == attempt.lastPlayedElementId }

    val lastPlayedElementIndex = when {
        attempt.isFinished -> elementCount - 1
        // The index is looked up in the attempt's own element list, not in elements, and is null
        // when the id is absent.
        attempt.lastPlayedElementId != null -> attempt.elements.indexOfOrNull { it.id == attempt.lastPlayedElementId }
        else -> null
    }

    private val lastPlayedElementAnswer: Answer? =
        attempt.answers.firstOrNull { it.courseElementId == attempt.lastPlayedElementId }

    private val isLastPlayedElementAnswered =
        lastPlayedElement?.isQuestion != true || lastPlayedElement.isOpenQuestion || lastPlayedElementAnswer != null

    // An unanswered closed question is played again; otherwise the next element is played.
    val elementToPlayIndex = when {
        lastPlayedElementIndex == null -> 0
        isLastPlayedElementAnswered -> lastPlayedElementIndex + 1
        else -> lastPlayedElementIndex
    }

    /**
     * Null when the index passes the end, e.g. after the last element was answered.
     */
    val elementToPlay = elements.getOrNull(elementToPlayIndex)

    /**
     * Example: index 3 of 8 elements gives 300 / 8 = 37 by integer division; an empty course
     * counts as 100.
     */
    val progress = if (elementCount == 0) 100 else elementToPlayIndex * 100 / elementCount

    val isStarted = elementToPlayIndex > 0 || currentElementElapsedTime > 0
    val isFinished = attempt.isFinished || challenge.isFinished

}
