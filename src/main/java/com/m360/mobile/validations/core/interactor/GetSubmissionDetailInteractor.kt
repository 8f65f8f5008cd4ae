/*
 * Loads one submission's details by passing its id as a one-item list to the batch helper, keeping
 * the first result and copying its submission, criteria and general feedback into a Success
 * response. A helper error, or an empty result list, is converted to an M360Error, reported and
 * returned as Failure, so callers get a Response instead of a thrown error.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.validations.core.entity.Criterion
import com.m360.mobile.validations.core.entity.DetailedSubmission
import com.m360.mobile.validations.core.entity.GeneralFeedback
import com.m360.mobile.validations.core.entity.Submission
import com.m360.mobile.validations.core.interactor.helper.GetSubmissionDetailsHelper
import kotlinx.coroutines.coroutineScope
import java.util.NoSuchElementException
import com.m360.mobile.util.mapCatching
import com.m360.mobile.util.map
import com.m360.mobile.util.getOrElse

class GetSubmissionDetailInteractor(
    private val getSubmissionDetailsHelper: GetSubmissionDetailsHelper,
) {

    suspend fun execute(submissionId: String): Response = coroutineScope {
        // An empty list throws NoSuchElementException inside mapCatching, which makes it a failed
        // result; getOrElse below then reports and wraps it like any helper error.
        getSubmissionDetailsHelper.execute(listOf(submissionId))
            .mapCatching { assessmentDetailsList: List<DetailedSubmission> ->
                assessmentDetailsList.firstOrNull() ?: throw NoSuchElementException()
            }
            .map { assessmentDetails ->
                GetSubmissionDetailInteractor.Response.Success(
                    submission = assessmentDetails.submission,
                    criteria = assessmentDetails.criteria,
                    generalFeedback = assessmentDetails.generalFeedback
                )
            }.getOrElse { error ->
                val m360Error = error.toM360Error()
                m360Error.report()
                GetSubmissionDetailInteractor.Response.Failure(m360Error)
            }
    }

    /**
     * Success holds the unwrapped detail fields; Failure holds the converted error, which has
     * already been reported when execute returns it.
     */
    sealed class Response {
        data class Success(
            val submission: Submission,
            val criteria: List<Criterion>,
            val generalFeedback: GeneralFeedback
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }
}
