/*
 * Submits feedback and a grade for one criterion of a submission and maps the outcome to Response.
 * A successful call maps to Success. On failure, logFailure runs first; then getOrElse converts
 * the error with toM360Error, reports it, and returns Failure.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.util.logFailure
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.util.map
import com.m360.mobile.util.getOrElse

class SubmitCriterionInteractor(
    private val validationsRepository: ValidationsRepository,
) {
    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Both feedback and grade are nullable and are passed on unchanged, so either may be left out
     * at this layer.
     */
    suspend fun execute(
        criterionId: String,
        submissionId: String,
        feedback: String?,
        grade: Int?,
    ): Response {
        return validationsRepository.submitCriterion(
            criterionId = criterionId,
            submissionId = submissionId,
            feedback = feedback,
            grade = grade,
        ).map {
            Response.Success
        }.logFailure().getOrElse {
            val error = it.toM360Error()
            error.report()
            Response.Failure(error)
        }
    }
}
