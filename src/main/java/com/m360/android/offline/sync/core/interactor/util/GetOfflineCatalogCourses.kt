/*
 * Builds a user's offline course list by merging the ids of the user's own offline courses with
 * the ids of company courses visible to the shared-mode user through shared groups, then loading
 * all of them in one repository call. A failure while gathering shared-mode courses only leaves
 * them out, while any other failure comes back as a failed Result.
 */
package com.m360.android.offline.sync.core.interactor.util

import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.course.core.entity.Course
import com.m360.android.core.offline.core.boundary.SharedModeAccountRepository
import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.containsAnyOf
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetOfflineCatalogCourses @Inject constructor(
    private val courseRepository: CourseRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val accountRepository: SharedModeAccountRepository
) {
    suspend fun get(
        userId: String,
        companyId: String,
    ): Result<List<Course>> = withContext(Dispatchers.IO) {
        runCatching {
            val coursesIds = courseRepository.getOfflineCourses(userId).map { it.id }
            val sharedModeVisibleCourses = getSharedModeVisibleCourses(companyId, userId)
                .getOrNull().orEmpty()

            val coursesIdsToGet = (coursesIds + sharedModeVisibleCourses).toSet()

            courseRepository.getOfflineCourses(coursesIdsToGet)
        }
    }


    private fun getSharedModeVisibleCourses(companyId: String, userId: String) = runCatching {
        // A missing shared-mode user makes checkNotNull throw, which get turns into an empty
        // visible list.
        val groups = checkNotNull(accountRepository.getSharedModeUser(userId, companyId).getOrThrow()).groups
        val courses = sharedModeRepository.getCourses(companyId).getOrThrow()


        courses.filter { course -> course.groups.containsAnyOf(groups) }.map { it.id }
    }
}
