/*
 * Loads the courses that a list of challenges points to, running one concurrent repository call
 * per distinct course id inside a coroutine scope. awaitAll keeps the results in id order, and
 * each failed lookup becomes a null Success, so combine only ever receives Success values.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.log.logInfo
import com.m360.mobile.util.network.ApiErrorException

import kotlin.time.Duration

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun GetChallengeHomeInteractor.getCourses(challenges: List<Challenge>): Either<List<Course?>, Throwable> {
    return coroutineScope {
        // Course ids [a, b, a] give two requests and a two-element list in first-seen order, not
        // one entry per challenge.
        val courseIds = challenges.map { it.courseId }.distinct()
        courseIds.map { id ->
            async {
                courseRepository.getCourse(id, Duration.ZERO)
            }
        }.awaitAll().map {
            when (it) {
                is Either.First -> Success<Course?>(it.value)
                is Either.Second -> {
                    // A failed course does not fail the whole load; it is logged and left empty
                    val error = (it.value.cause as? ApiErrorException)?.error
                    logInfo { "Failed getting course with error $error" }
                    Success<Course?>(null)
                }
            }
        }.combine()
    }
}
