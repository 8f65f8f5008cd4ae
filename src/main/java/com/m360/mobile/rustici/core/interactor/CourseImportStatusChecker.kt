/*
 * Reports whether a course's import has finished. Non-Rustici courses count as complete at once.
 * For Rustici courses, the import job is fetched for the current content language in lowercase.
 * Any status other than Complete becomes a Failure carrying CourseImportIsNotCompleteException, so
 * this method yields Success(true) or a Failure, never Success(false).
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ImportJob
import com.m360.mobile.course.core.entity.isRusticiCourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success

import kotlin.time.Duration
import com.m360.mobile.util.flatMap

class CourseImportStatusChecker(
    private val courseRepository: CourseRepository,
    private val localeRepository: LocaleRepository,
) {

    suspend fun isImportComplete(courseId: Id<ICourse>): Either<Boolean, Throwable> {
        return courseRepository.getCourse(courseId, Duration.ZERO)
            .flatMap { course ->
                if (!course.isRusticiCourse) {
                    Success(true)
                } else {
                    // The language is lowercased before the job lookup, so for example "FR" is
                    // sent as "fr".
                    val locale = localeRepository.currentContentLanguage.lowercase()
                    courseRepository.getImportJobStatus(courseId, locale)
                        .flatMap { importJob ->
                            // An incomplete import is reported as a failure outcome
                            try {
                                if (importJob.status != ImportJob.Status.Complete) {
                                    throw CourseImportIsNotCompleteException()
                                }
                                Success(true)
                            } catch (e: Throwable) {
                                // The exception thrown above is caught here and wrapped, so it
                                // never escapes the Either chain.
                                Failure(e)
                            }
                        }
                }
            }
    }

    /**
     * Carries no message; callers can match on this type to tell an unfinished import apart from
     * other failures.
     */
    class CourseImportIsNotCompleteException : Exception()
}
