/*
 * Starts one concurrent stats fetch, in the receiver scope, for each course that the program's
 * modules reference. Results come back keyed by course id, so callers can await each one
 * separately.
 */
package com.m360.android.core.program.core.interactor

import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.util.Either
import com.m360.mobile.util.toId

import kotlin.time.Duration

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.LoadCourseStats(
    session: Program,
    interactor: LoadDetailedSessionInteractor,
    live: Duration,
): Map<String, Deferred<Either<CourseStats?, Throwable>>> {
    // Modules without a course are skipped.
    val courseIds = session.modules.mapNotNull { it.course }
    // If a course id appears twice, two fetches start but only the later one stays in the map.
    return courseIds.associateWith { async { interactor.courseRepository.getCourseStats(it.toId(), live) } }
}
