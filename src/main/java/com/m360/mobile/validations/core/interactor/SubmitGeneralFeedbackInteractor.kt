/*
 * Submits general feedback text for a submission and maps the outcome to Response. Success maps to
 * Success; a failure is converted with toM360Error, reported, and returned as Failure.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.util.map
import com.m360.mobile.util.getOrElse

class SubmitGeneralFeedbackInteractor(
    private val validationsRepository: ValidationsRepository,
) {
    sealed class Response {
        object Success : Response()

        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Here feedback is non-null, and no logFailure step runs before getOrElse handles the error.
     */
    suspend fun execute(submissionId: String, feedback: String): Response {
        return validationsRepository.submitGeneralFeedback(
            submissionId = submissionId,
            feedback = feedback,
        ).map {
            Response.Success
        }.getOrElse {
            val error = it.toM360Error()
            error.report()
            Response.Failure(error)
        }
    }
}
