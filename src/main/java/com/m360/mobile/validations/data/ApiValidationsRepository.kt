package com.m360.mobile.validations.data

import com.m360.mobile.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.core.entity.Submission
import com.m360.mobile.validations.data.api.validations.ApiAssessmentResult
import com.m360.mobile.validations.data.api.validations.ApiSubmissionBody
import com.m360.mobile.validations.data.api.validations.ApiSubmissionStatus

/**
 * Covers only assessed results, so the when needs no branch for unassessed ones.
 */
private val AssessmentResult.Assessed.toApiAssessmentResult: ApiAssessmentResult
    get() = when (this) {
        is AssessmentResult.Assessed.YesNo -> ApiAssessmentResult.YesNoResult(isYes)
        is AssessmentResult.Assessed.Score -> ApiAssessmentResult.ScoreResult(score)
    }

/**
 * Wraps the status in the request body sent when a submission's status changes.
 */
private fun Submission.Status.mapToApiSubmissionBody(): ApiSubmissionBody =
    ApiSubmissionBody(mapToApiSubmissionStatus())

/**
 * One-to-one mapping with no else branch, so adding a Submission.Status value fails compilation
 * until it is mapped here.
 */
private fun Submission.Status.mapToApiSubmissionStatus(): ApiSubmissionStatus =
    when (this) {
        Submission.Status.Failure -> ApiSubmissionStatus.failure
        Submission.Status.Success -> ApiSubmissionStatus.success
        Submission.Status.ToAssess -> ApiSubmissionStatus.toAssess
        Submission.Status.ToRetry -> ApiSubmissionStatus.toRetry
    }
