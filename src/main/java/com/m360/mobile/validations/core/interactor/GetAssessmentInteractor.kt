/*
 * Loads an assessment by id, then fetches the user whose id is the assessment's author id, and
 * returns both together or a reported error. The two repository calls run one after the other
 * through flatMap. The user lookup starts only after the assessment lookup succeeds, and the first
 * failure ends the chain.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.core.entity.Assessment
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

class GetAssessmentInteractor(
    private val validationsRepository: ValidationsRepository,
    private val userRepository: UserRepository
) {

    /**
     * Either.First holds the success value and Either.Second the error. Whichever step fails
     * first, its error is converted to M360Error, reported once, then wrapped in Failure.
     */
    suspend fun execute(request: Request): Response =
        validationsRepository.getAssessment(request.assessmentId)
            .flatMap { assessment ->
                userRepository.getUser(Id(assessment.authorId))
                    .map { user -> assessment to user }
            }
            .map { (assessment, user) -> Response.Success(assessment, user) }
            .let { result ->
                when (result) {
                    is Either.First -> result.value
                    is Either.Second -> {
                        // The error is reported inside the interactor, so a Failure returned from
                        // execute has already been reported.
                        val error = result.value.toM360Error()
                        error.report()
                        Response.Failure(error)
                    }
                }
            }

    data class Request(
        val assessmentId: String
    )

    sealed class Response {
        data class Success(val assessment: Assessment, val user: User) : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
