/*
 * Asks the repository which courses are available for a challenge across the given groups and
 * wraps their ids in a response; a failed result is logged and becomes Response.Failure.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.map

class GetChallengeCreationCoursesInteractor(
    private val challengeRepository: ChallengeRepository,
) {

    data class Request(
        val groupIds: List<Id<IGroup>>,
    )

    sealed class Response {
        data class Success(val courseIds: List<Id<ICourse>>) : Response()

        object Failure : Response()
    }

    /**
     * distinct keeps each id at its first position, so ids [a, b, a] become [a, b].
     */
    suspend fun get(request: Request): Response =
        challengeRepository.getCreationCourses(groupIds = request.groupIds)
            // Remove duplicate course ids
            .map { courses -> Response.Success(courseIds = courses.distinct()) }
            .logFailure()
            .getOrDefault(Response.Failure)
}
