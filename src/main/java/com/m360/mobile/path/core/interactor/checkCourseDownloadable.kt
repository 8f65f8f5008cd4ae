/*
 * Asks the course repository whether one course, in the given locale, can be made available
 * offline, and pairs the boolean answer with that course's id.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.Pair
import kotlin.time.Duration.Companion.days
import com.m360.mobile.util.map

internal suspend fun LoadDetailedPathInteractor.checkCourseDownloadable(courseId: Id<ICourse>, locale: String): Either<Pair<Id<ICourse>, Boolean>, Throwable> =
    courseRepository.checkCourseCanBeOffline(courseId, locale, 1.days).map {
        courseId to it
    }
