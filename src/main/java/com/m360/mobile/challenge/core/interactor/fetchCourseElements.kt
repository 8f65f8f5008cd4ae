/*
 * Gets the course elements tied to an attempt, or the failure.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.util.Either

/**
 * Passes the attempt straight to the interactor's getCourseElements.
 */
internal suspend fun GetPlayerChallengeInteractor.fetchCourseElements(
    attempt: Attempt
): Either<List<CourseElement>, Throwable> =
    getCourseElements(attempt)
