/*
 * Turns a creation request into repository parameters and reduces the repository outcome to a
 * plain success or failure. The expiry day becomes an instant at the start of that day. The
 * created challenge is discarded, and a failed result is logged and then mapped to
 * Response.Failure, so callers never see the error.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.ChallengeCreationParams
import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.instantAtStartOfDay
import com.m360.mobile.util.logFailure

import kotlinx.datetime.LocalDate
import com.m360.mobile.util.map

class CreateChallengeInteractor(
    private val challengeRepository: ChallengeRepository,
) {

    /**
     * Carries only the creation inputs; the expiry is a calendar day, not a time.
     */
    data class Request(
        val groupIds: List<Id<IGroup>>,
        val courseId: Id<ICourse>,
        val expiryDate: LocalDate,
    )

    sealed class Response {
        data object Success : Response()

        data object Failure : Response()
    }

    suspend fun create(request: Request): Response =
        challengeRepository.createChallenge(
            ChallengeCreationParams(
                groupIds = request.groupIds,
                courseId = request.courseId,
                expiryDate = request.expiryDate.instantAtStartOfDay(),
            )
        )
            .logFailure()
            .map { challenge -> Response.Success }
            .getOrDefault(Response.Failure)
}
