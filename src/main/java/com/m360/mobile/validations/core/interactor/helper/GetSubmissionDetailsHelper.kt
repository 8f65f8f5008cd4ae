/*
 * Per id, fetches the submission, criteria and general feedback from the repository and joins them
 * into a DetailedSubmission, then combine folds all per-id Either results into one.
 */
package com.m360.mobile.validations.core.interactor.helper

import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.core.entity.DetailedSubmission
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class GetSubmissionDetailsHelper(
    private val validationsRepository: ValidationsRepository
) {

    data class Success(val detailedSubmissions: List<DetailedSubmission>)

    /**
     * map runs the suspend calls in order, so ids are fetched one after another.
     */
    suspend fun execute(submissionIds: List<String>): Either<List<DetailedSubmission>, Throwable> {
        return submissionIds
            .map { submissionId -> getSubmissionDetail(submissionId) }
            .combine()
    }

    private suspend fun getSubmissionDetail(
        submissionId: String,
    ): Either<DetailedSubmission, Throwable> = coroutineScope {
        // All three fetches start before any await, so they run concurrently inside
        // coroutineScope.
        val submissionDeferred = async { validationsRepository.getSubmission(submissionId) }
        val criteriaDeferred = async { validationsRepository.getCriteria(submissionId) }
        val generalFeedbackDeferred = async { validationsRepository.getGeneralFeedback(submissionId) }

        val submission = submissionDeferred.await()
        val criteria = criteriaDeferred.await()
        val generalFeedback = generalFeedbackDeferred.await()

        // Chains the three Either values so DetailedSubmission gets the success value of each.
        submission.flatMap { s ->
            criteria.flatMap { crits ->
                generalFeedback.map { feedback ->
                    DetailedSubmission(s, crits, feedback)
                }
            }
        }
    }
}
