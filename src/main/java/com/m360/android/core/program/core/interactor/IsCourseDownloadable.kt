/*
 * Checks whether a course can be kept offline by asking the course repository, for the given
 * language, with a duration of one day.
 */
package com.m360.android.core.program.core.interactor

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.util.getOrThrow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun IsCourseDownloadable(
    course: Course?,
    interactor: LoadDetailedSessionInteractor,
    language: String,
): Boolean = course?.id?.let {
    // A null course or null id gives false without calling the repository, while a failed check is
    // thrown by getOrThrow instead of becoming false.
    interactor.courseRepository
        .checkCourseCanBeOffline(it, language, 1.toDuration(DurationUnit.DAYS))
        .getOrThrow()
} ?: false
