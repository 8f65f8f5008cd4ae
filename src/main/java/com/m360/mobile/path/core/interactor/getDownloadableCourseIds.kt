/*
 * Narrows a list of course ids to those the repository reports as downloadable by running one
 * checkCourseDownloadable per id inside a coroutine scope and merging the outcomes into one
 * result.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.map

internal suspend fun LoadDetailedPathInteractor.getDownloadableCourseIds(coursesIds: List<Id<ICourse>>, locale: String): Either<List<Id<ICourse>>, Throwable> = coroutineScope {
    // Checks all courses in parallel; the first failure fails the whole result
    val coursesJob = coursesIds.map {
        async {
            checkCourseDownloadable(it, locale)
        }
    }
    coursesJob.awaitAll().combine().map {
        // Keeps only the pairs flagged true and then drops the flag, so [a to true, b to false]
        // becomes [a].
        it.filter { (_, isDownloadable) -> isDownloadable }
            .map { (id) -> id }
    }
}
