/*
 * Turns a validation request into one repository call and reduces the repository's Result to a
 * plain Success or Failure. Correction results go to sendCorrectionResult with their submission id
 * and outcome. Yes/no and score assessments are first wrapped in the entity
 * AssessmentResult.Assessed types and then sent through sendAssessmentResult.
 */
package com.m360.mobile.validations.validations.core.interactor

import com.m360.mobile.validations.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.validations.core.entity.AssessmentResult

class SendValidationResultInteractor(
    private val repository: ValidationsRepository,
) {

    sealed class Request {
        abstract val id: String

        sealed class AssessmentResult : Request() {
            data class YesNo(override val id: String, val result: Boolean) : AssessmentResult()
            data class Score(override val id: String, val result: Int) : AssessmentResult()
        }

        data class CorrectionResult(
            override val id: String,
            val submissionId: String,
            val success: Boolean,
        ) : Request()
    }

    /**
     * The when covers every subtype of the sealed Request, so adding a new subtype requires a
     * branch here. The fold drops the failure's cause, so callers never see why a send failed.
     */
    suspend fun execute(request: Request): Response =
        when (request) {
            is Request.CorrectionResult ->
                repository.sendCorrectionResult(request.id, request.submissionId, request.success)
            is Request.AssessmentResult.YesNo ->
                repository.sendAssessmentResult(
                    request.id,
                    AssessmentResult.Assessed.YesNo(request.result)
                )
            is Request.AssessmentResult.Score ->
                repository.sendAssessmentResult(
                    request.id,
                    AssessmentResult.Assessed.Score(request.result)
                )
        }.fold(
            onSuccess = { Response.Success },
            onFailure = { Response.Failure },
        )

    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }
}
