/*
 * Asks the Rustici repository for a registration for an attempt only when the checker confirms
 * that the course is a Rustici course; otherwise it succeeds with a null registration.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrDefault
import kotlin.time.Duration
import com.m360.mobile.util.map

class RegistrationCreator(
    private val rusticiCourseChecker: RusticiCourseChecker,
    private val rusticiRepository: OnlineRusticiRepository,
) {
    suspend fun createRegistration(
        attemptId: Id<IAttempt>,
        courseId: Id<ICourse>,
    ): Either<String?, Throwable> {
        // A non-Rustici course returns Success(null) without calling the repository.
        if (!courseId.isRusticiCourse()) return Success(null)
        return rusticiRepository.createRegistration(attemptId.raw)
            .map { it }
    }

    private suspend fun Id<ICourse>.isRusticiCourse(): Boolean {
        // A failed check counts as false, so that course gets no registration rather than an
        // error.
        return rusticiCourseChecker.execute(this, freshness = Duration.ZERO)
            .getOrDefault(false)
    }
}
