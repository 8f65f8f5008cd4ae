/*
 * Sends a correction result or an assessment result to ValidationsRepository and turns the
 * repository's Either into a Response. The Request subtype picks which repository call runs. A
 * First result becomes Success. A Second value is converted with toM360Error, reported, and
 * returned inside Failure.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.core.entity.Submission

class SendValidationResultInteractor(private val repository: ValidationsRepository) {
    sealed class Request {
        abstract val id: String

        data class CorrectionResult(
            override val id: String,
            val submissionId: String,
            val status: Submission.Status,
        ) : Request()

        /**
         * This nested sealed level groups the two assessment kinds. Each kind is rewrapped as the
         * matching AssessmentResult.Assessed entity before sending, so request types stay apart
         * from entity types that share the name.
         */
        sealed class AssessmentResult : Request() {
            data class YesNo(override val id: String, val result: Boolean) :
                SendValidationResultInteractor.Request.AssessmentResult()

            data class Score(override val id: String, val result: Int) :
                SendValidationResultInteractor.Request.AssessmentResult()
        }
    }

    sealed class Response {
        object Success : Response()
        data class Failure(val m360Error: M360Error) : Response()
    }

    suspend fun execute(request: Request): Response {
        // The when is exhaustive over the sealed Request hierarchy, so adding a new Request
        // subtype requires a new branch here before this compiles.
        val result = when (request) {
            is Request.CorrectionResult -> {
                repository.sendCorrectionResult(request.id, request.submissionId, request.status)
            }

            is Request.AssessmentResult.YesNo -> {
                repository.sendAssessmentResult(request.id, AssessmentResult.Assessed.YesNo(request.result))
            }

            is Request.AssessmentResult.Score -> {
                repository.sendAssessmentResult(request.id, AssessmentResult.Assessed.Score(request.result))
            }
        }
        // Every branch above yields an Either; only its variant decides the Response, and the
        // First payload is discarded.
        return when (result) {
            is Either.First -> Response.Success
            is Either.Second -> {
                // The error is reported here before being handed back in Failure, so callers
                // receive the already reported M360Error.
                val error = result.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }
}
