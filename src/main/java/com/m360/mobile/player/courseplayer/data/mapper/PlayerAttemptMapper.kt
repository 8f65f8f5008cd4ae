/*
 * Converts a stored Attempt into the PlayerAttempt used by the course player. Ids are copied as
 * raw values, element summaries are resolved against the supplied map of full course elements, and
 * the result enum is mapped value by value. Summaries whose element is missing from the map are
 * dropped, and media elements take the summary's name as their title when one is set. A finished
 * attempt without a last played element falls back to its last element.
 */
package com.m360.mobile.player.courseplayer.data.mapper

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt

internal fun Attempt.toPlayerAttempt(
    courseElementMap: Map<Id<ICourseElement>, CourseElement>,
): PlayerAttempt {
    return PlayerAttempt(
        id = this.id.raw,
        userId = this.authorId.raw,
        context = this.context,
        options = this.options,
        elements = this.elements.asSequence()
            .mapNotNull { it.mapSafe(courseElementMap) }
            .toList(),
        standardLearningContentMediaId = this.standardLearningContentMediaId,
        lastPlayedElementId = this.mapLastPlayedElementId()?.raw,
        spentTime = this.globalTime,
        progress = this.progress,
        isFinished = this.isFinished,
        rusticiRegistrationId = this.rusticiEngine?.registrationId,
        result = this.result?.toEntity(),
    )
}

private fun CourseElementSummary.mapSafe(courseElementMap: Map<Id<ICourseElement>, CourseElement>): CourseElement? {
    // A summary whose id has no entry in the map gives null here, and the caller's mapNotNull
    // drops it from the element list.
    return courseElementMap[id]?.let {
        withOverridenMediaTitle(it)
    }
}

private fun CourseElementSummary.withOverridenMediaTitle(courseElement: CourseElement): CourseElement {
    // Only media elements are renamed, through a copy, and other element kinds are returned
    // unchanged even when a name is present.
    return if (name != null && courseElement is CourseElement.Media) courseElement.copy(title = name) else courseElement
}

// A finished attempt without a recorded last element falls back to its last element.
private fun Attempt.mapLastPlayedElementId(): Id<ICourseElement>? {
    return if (isFinished && lastPlayedElementId == null) elements.lastOrNull()?.id else lastPlayedElementId
}

/**
 * The when has no else branch, so adding a value to Attempt.Result stops compilation until it is
 * mapped here.
 */
fun Attempt.Result.toEntity(): PlayerAttempt.Result = when (this) {
    Attempt.Result.RETRY -> PlayerAttempt.Result.RETRY
    Attempt.Result.FAILED -> PlayerAttempt.Result.FAILED
    Attempt.Result.WAIT -> PlayerAttempt.Result.WAIT
    Attempt.Result.SUCCESS -> PlayerAttempt.Result.SUCCESS
    Attempt.Result.FREE_ATTEMPT_MODULE -> PlayerAttempt.Result.FREE_ATTEMPT_MODULE
    Attempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS -> PlayerAttempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS
}
