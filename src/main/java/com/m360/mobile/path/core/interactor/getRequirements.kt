/*
 * Awaits requirement course and path loads that the caller has already started, then fetches the
 * users who wrote them. It returns the courses, paths and users together as the requirement data
 * of a successful response.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope

internal suspend fun LoadDetailedPathInteractor.getRequirements(
    requirementCoursesJob: Map<Id<ICourse>, Deferred<Course>>,
    requirementPathsJob: Map<Id<IPath>, Deferred<Path>>
) = coroutineScope {
    val requirementCourses = requirementCoursesJob.mapValues { it.value.await() }
    val requirementPaths = requirementPathsJob.mapValues { it.value.await() }

    // A course's author can be null and is then skipped, while each path always adds its author
    // id; the toSet below turns shared authors into a single lookup.
    val authorIds = requirementCourses.values.mapNotNull { it.authorId } + requirementPaths.values.map { it.authorId }

    val users = getUsersAsync(authorIds.toSet()).await()

    LoadDetailedPathInteractor.Response.Success.RequirementData(
        paths = requirementPaths,
        courses = requirementCourses,
        users = users
    )
}
