/*
 * Loads the full course element described by a summary, passing the summary's type and id, plus a
 * zero Duration, to the interactor's course element repository. The scope argument goes unused.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.util.Either
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope

internal class CourseElementJob(
    private val interactor: GetPlayerChallengeInteractor,
    private val summary: CourseElementSummary,
) : suspend (CoroutineScope) -> Either<CourseElement, Throwable> {
    override suspend operator fun invoke(scope: CoroutineScope): Either<CourseElement, Throwable> {
        return interactor.courseElementRepository.getCourseElement(summary.type, summary.id, Duration.ZERO)
    }
}
