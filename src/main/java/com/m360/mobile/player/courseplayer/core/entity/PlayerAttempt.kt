/*
 * Tracks a learner's attempt over an ordered list of course elements, and decides which element
 * index the player may open. Indices run from 0 to elements.size, where elements.size stands for
 * the end screen after the last element. The start, chosen, next and end index getters validate
 * through checkIndexAccessible, which throws CantGetNextContentException when the index is past
 * what the learner has reached. updateAttemptForNewShownElement returns a copy with the
 * last-played element and progress moved forward. Correction and forum visibility are derived
 * once, at construction, from the options and the result.
 */
package com.m360.mobile.player.courseplayer.core.entity

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.extensions.indexOfOrNull
import kotlin.time.Duration

data class PlayerAttempt(
    val id: String,
    val userId: String,
    val context: AttemptContext,
    val options: AttemptOptions,
    val elements: List<CourseElement>,
    val standardLearningContentMediaId: String?,
    val lastPlayedElementId: String?,
    val spentTime: Duration,
    val progress: Int,
    val isFinished: Boolean,
    val rusticiRegistrationId: String?,
    val result: Result?,
) {
    /**
     * An attempt stays active until it has a result.
     */
    val isActive: Boolean = result == null
    val isCorrectionsEnabled: Boolean = when (options.showCorrection) {
        AttemptOptions.ShowCorrection.OnAnswer -> true
        AttemptOptions.ShowCorrection.OnCompletion -> result != null
        // Both SUCCESS and OFFLINE_ATTEMPT_MODULE_SUCCESS count as success here.
        AttemptOptions.ShowCorrection.OnSuccess -> result in listOf(Result.SUCCESS, Result.OFFLINE_ATTEMPT_MODULE_SUCCESS)
        AttemptOptions.ShowCorrection.Never -> false
    }

    val isSocialActionsEnabled: Boolean = when (options.showForum) {
        AttemptOptions.ShowForum.OnAnswer -> true
        AttemptOptions.ShowForum.OnCompletion -> result != null
        AttemptOptions.ShowForum.OnSuccess -> result in listOf(Result.SUCCESS, Result.OFFLINE_ATTEMPT_MODULE_SUCCESS)
        AttemptOptions.ShowForum.Never -> false
    }

    /**
     * Null when no element id matches lastPlayedElementId, including when that id is null.
     */
    val lastPlayedElementIndex: Int? = elements.indexOfOrNull { it.id.raw == lastPlayedElementId }
    val lastPlayedCourseElement = lastPlayedElementIndex?.let { elements[it] }
    /**
     * One past the last element; this index means the end screen, not an element.
     */
    private val endIndex = elements.size

    fun getElement(elementId: String): CourseElement {
        return getElement(Id<ICourseElement>(elementId))
    }

    fun getElement(elementId: Id<ICourseElement>): CourseElement {
        // Throws NoSuchElementException when no element has this id.
        return elements.first { it.id == elementId }
    }

    /**
     * Returns -1 when the id is not found.
     */
    fun getElementIndex(elementId: String): Int = elements.indexOfFirst { it.id.raw == elementId }

    /**
     * The cases are checked in order. A finished attempt always passes. Standard learning content
     * passes only at 100 progress, and an empty list always passes. Otherwise the learner must be
     * on the last element and have completed it.
     */
    private fun hasAccessToEndElement(answers: Map<Id<ICourseElement>, Answer>, attemptProgress: Int): Boolean {
        return when {
            isFinished -> true
            standardLearningContentMediaId != null -> attemptProgress == 100
            elements.isEmpty() -> true
            lastPlayedElementIndex == null -> false
            else -> lastPlayedElementIndex >= elements.lastIndex
                    && hasCompletedElement(lastPlayedCourseElement!!, answers)
        }
    }

    /**
     * Active attempts, and attempts that cannot reach the end, resume at the last played element
     * or 0. Attempts with a result that can reach the end open the end screen.
     */
    fun getStartCourseElementIndex(answers: Map<Id<ICourseElement>, Answer>, attemptProgress: Int): Int = when {
        isActive || !hasAccessToEndElement(answers, attemptProgress) -> lastPlayedElementIndex ?: 0
        else -> endIndex
    }

    fun getChosenCourseElementIndex(
        answers: Map<Id<ICourseElement>, Answer>,
        elementId: String,
        attemptProgress: Int
    ): Int =
        getElementIndex(elementId).also {
            checkIndexAccessible(answers, it, attemptProgress)
        }

    /**
     * For example, the last of 4 elements has index 3, which gives 4, the end index, so the
     * end-access check applies.
     */
    fun getNextCourseElementIndex(
        answers: Map<Id<ICourseElement>, Answer>,
        elementId: String,
        attemptProgress: Int
    ): Int = (getElementIndex(elementId) + 1)
        .also {
            checkIndexAccessible(answers, it, attemptProgress)
        }

    fun getEndIndex(answers: Map<Id<ICourseElement>, Answer>, attemptProgress: Int): Int =
        endIndex.also {
            checkEndAccessible(answers, attemptProgress)
        }

    fun checkIndexAccessible(
        answers: Map<Id<ICourseElement>, Answer>,
        courseElementIndex: Int,
        attemptProgress: Int
    ) {
        // The end index gets the end-screen rule; every other index is compared with the last
        // accessible element.
        when (courseElementIndex) {
            endIndex -> checkEndAccessible(answers, attemptProgress)
            else -> checkElementAccessible(answers, courseElementIndex)
        }
    }

    private fun checkElementAccessible(
        answers: Map<Id<ICourseElement>, Answer>,
        courseElementIndex: Int
    ) {
        if (courseElementIndex > getLastAccessibleElementIndex(answers)) {
            throw CantGetNextContentException()
        }
    }

    private fun checkEndAccessible(answers: Map<Id<ICourseElement>, Answer>, attemptProgress: Int) {
        if (!hasAccessToEndElement(answers, attemptProgress)) {
            throw CantGetNextContentException()
        }
    }

    /**
     * The learner can open one element past the last played one only while the attempt is active
     * and that element is completed. For example, last played 2 with its question sent gives 3.
     */
    fun getLastAccessibleElementIndex(answers: Map<Id<ICourseElement>, Answer>): Int = when {
        elements.isEmpty() || lastPlayedElementIndex == null -> 0
        else -> lastPlayedElementIndex + when {
            isActive && hasCompletedElement(lastPlayedCourseElement!!, answers) -> 1
            else -> 0
        }
    }

    fun updateAttemptForNewShownElement(elementIndex: Int): PlayerAttempt {
        // The position never moves backwards, so revisiting an earlier element keeps the furthest
        // one reached.
        val index = maxOf(lastPlayedElementIndex ?: -1, elementIndex)

        val (elementId, newProgress) = when (val standardLearningContentMediaId = standardLearningContentMediaId) {
            null -> {
                // The end index maps to the last element; an empty list has no element to take.
                val lastPlayedElementId = elements.getOrNull(minOf(index, elements.lastIndex))?.id
                val progress = if (elements.isEmpty()) {
                    100
                } else {
                    // Progress only grows and counts elements before the current one, e.g. index 3
                    // of 4 elements gives 75, and the end index gives 100.
                    maxOf(progress, 100 * index / elements.size)
                }
                lastPlayedElementId to progress
            }

            else -> {
                // Standard learning content reports its own progress, so it is left unchanged
                // here.
                val progress = progress
                standardLearningContentMediaId.toId<ICourseElement>() to progress
            }
        }

        // The element id is null only for an empty list; the old id is then kept.
        return copy(
            lastPlayedElementId = elementId?.raw ?: lastPlayedElementId,
            progress = newProgress,
        )
    }

    /**
     * A question counts as done once its answer is sent, or when it can be skipped. Media and
     * sheets always count as done.
     */
    fun hasCompletedElement(element: CourseElement, answers: Map<Id<ICourseElement>, Answer>): Boolean = when (element) {
        is CourseElement.Question -> answers[element.id]?.isSent == true || isSkippableQuestion(element)
        is CourseElement.Media,
        is CourseElement.Sheet -> true
    }

    /**
     * Open-ended questions can be skipped when the options do not require answering open
     * questions.
     */
    private fun isSkippableQuestion(element: CourseElement) =
        element is CourseElement.Question && element.isOpenEnded && !options.answerOpenQuestions

    enum class Result {
        RETRY,
        FAILED,
        FAILED_MAX_ATTEMPTS,
        WAIT,
        SUCCESS,
        FREE_ATTEMPT_MODULE,
        OFFLINE_ATTEMPT_MODULE_SUCCESS,
    }
}
