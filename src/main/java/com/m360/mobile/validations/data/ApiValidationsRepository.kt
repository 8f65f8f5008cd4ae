/*
 * Serves corrections, assessments, submissions, criteria and feedback by calling ValidationsApi
 * and mapping API models to core entities, with every result carried as an Either of value or
 * Throwable. Corrections and assessments fetched as lists are also kept in two in-memory maps
 * keyed by id, and later single lookups and the cache getters read these maps. getAssessment and
 * sendAssessmentResult read only the assessment map, so a path assessment list call must succeed
 * first, or they fail with AssessmentNotFound. Path assessment lists are enriched by fetching each
 * assessment's detail concurrently.
 */
package com.m360.mobile.validations.data

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.validations.core.boundary.CorrectionRepository
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.core.entity.Assessment
import com.m360.mobile.validations.core.entity.AssessmentOwner
import com.m360.mobile.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.core.entity.Correction
import com.m360.mobile.validations.core.entity.Criterion
import com.m360.mobile.validations.core.entity.GeneralFeedback
import com.m360.mobile.validations.core.entity.Submission
import com.m360.mobile.validations.data.api.validations.ApiAssessmentResult
import com.m360.mobile.validations.data.api.validations.ApiCorrection
import com.m360.mobile.validations.data.api.validations.ApiCorrectionResult
import com.m360.mobile.validations.data.api.validations.ApiCriterionFeedback
import com.m360.mobile.validations.data.api.validations.ApiDetailedPathAssessment
import com.m360.mobile.validations.data.api.validations.ApiPathAssessment
import com.m360.mobile.validations.data.api.validations.ApiSubmission
import com.m360.mobile.validations.data.api.validations.ApiSubmissionBody
import com.m360.mobile.validations.data.api.validations.ApiSubmissionStatus
import com.m360.mobile.validations.data.api.validations.ApiSubmitGeneralFeedbackBody
import com.m360.mobile.validations.data.api.validations.ValidationsApi
import com.m360.mobile.validations.data.api.validations.mapToEntity
import com.m360.mobile.validations.data.api.validations.toEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.onFirst
import com.m360.mobile.util.flatMap

internal class ApiValidationsRepository(
    private val validationsApi: ValidationsApi
) : ValidationsRepository, CorrectionRepository {

    /**
     * Returned when an assessment id is not in the in-memory map. Because it is an object, every
     * such failure is the same instance, so callers can compare by identity.
     */
    object AssessmentNotFound : Throwable()

    object CorrectionNotFound : Throwable()

    /**
     * Filled only by successful fetches. Entries are added or replaced by id and never removed
     * here, so items from earlier calls stay in the map, for example archived and active
     * corrections together.
     */
    private var corrections = mutableMapOf<String, Correction>()
    private var assessments = mutableMapOf<String, Assessment>()

    /**
     * Returns its input unchanged so it can be passed to onFirst. A later correction with the same
     * id replaces the earlier one.
     */
    private fun cacheCorrections(value: List<Correction>) = value.also {
        corrections.putAll(value.associateBy { correction -> correction.id })
    }

    private fun cacheAssessments(value: List<Assessment>) = value.also {
        assessments.putAll(value.associateBy { assessment -> assessment.id })
    }

    /**
     * The three correction list calls differ only in the endpoint. Each maps every ApiCorrection
     * to a Correction and caches the list only when the call succeeded.
     */
    override suspend fun getCorrections(): Either<List<Correction>, Throwable> =
        validationsApi.getCorrections()
            .mapFirst { apiCorrections -> apiCorrections.map(ApiCorrection::toEntity) }
            .onFirst(::cacheCorrections)

    override suspend fun getPlayerCorrections(): Either<List<Correction>, Throwable> =
        validationsApi.getPlayerCorrections()
            .mapFirst { apiCorrections -> apiCorrections.map(ApiCorrection::toEntity) }
            .onFirst(::cacheCorrections)

    override suspend fun getArchivedCorrections(): Either<List<Correction>, Throwable> =
        validationsApi.getArchivedCorrections()
            .mapFirst { apiCorrections -> apiCorrections.map(ApiCorrection::toEntity) }
            .onFirst(::cacheCorrections)

    /**
     * The result type allows a null Assessment, and getDetailedOrNull later drops such nulls
     * instead of treating them as errors.
     */
    private suspend fun getDetailedPathAssessment(assessmentId: String): Either<Assessment?, Throwable> =
        validationsApi.getDetailedPathAssessment(assessmentId).mapFirst(ApiDetailedPathAssessment::toEntity)

    /**
     * A failure of the list call is returned as is. On success every assessment gets its detail
     * fetched, and only a fully successful result is cached.
     */
    override suspend fun getPathAssessments(): Either<List<Assessment>, Throwable> = coroutineScope {
        validationsApi.getPathAssessments().getDetailedOrNull().onFirst(::cacheAssessments)
    }

    override suspend fun getArchivedPathAssessments(): Either<List<Assessment>, Throwable> = coroutineScope {
        validationsApi.getArchivedPathAssessments().getDetailedOrNull().onFirst(::cacheAssessments)
    }

    /**
     * Returns the cached correction unless forceRefresh is true or the id is missing. The return
     * inside also exits the whole function. A fresh fetch stores the result under the requested
     * id, not under the entity's own id.
     */
    override suspend fun getCorrection(correctionId: String, forceRefresh: Boolean): Either<Correction, Throwable> {
        corrections[correctionId]
            ?.takeIf { !forceRefresh }
            ?.also { correction -> return Success(correction) }

        return validationsApi.getCorrection(correctionId)
            .mapFirst(ApiCorrection::toEntity)
            .onFirst { value -> corrections[correctionId] = value }
    }

    /**
     * Never calls the network, so it succeeds only for ids cached by an earlier path assessment
     * list call.
     */
    override suspend fun getAssessment(assessmentId: String): Either<Assessment, Throwable> =
        assessments[assessmentId]?.let(::Success) ?: Failure(AssessmentNotFound)

    override suspend fun getSubmission(submissionId: String): Either<Submission, Throwable> =
        validationsApi.getSubmission(submissionId).mapFirst(ApiSubmission::toEntity)

    /**
     * The empty mapFirst drops the response body, so a success carries only Unit.
     */
    override suspend fun sendSubmission(
        submissionId: String,
        responseId: String,
        status: Submission.Status,
    ): Either<Unit, Throwable> =
        validationsApi.sendSubmission(submissionId, responseId, status.mapToApiSubmissionBody())
            .mapFirst { }

    /**
     * Returns a copied list of the cached values in the map's insertion order. The list is empty
     * until a correction fetch has succeeded.
     */
    override suspend fun getAllCorrectionsFromCache(): Either<List<Correction>, Throwable> =
        Success(corrections.values.toList())

    override suspend fun getAllAssessmentsFromCache(): Either<List<Assessment>, Throwable> =
        Success(assessments.values.toList())

    override suspend fun sendCorrectionResult(
        correctionId: String,
        submissionId: String,
        status: Submission.Status,
    ): Either<Unit, Throwable> = try {
        // Any exception, including the one toApiStatus throws for ToAssess, is caught and returned
        // as a Failure instead of propagating.
        validationsApi.putCorrectionResult(correctionId, submissionId, ApiCorrectionResult(status.toApiStatus())).mapFirst { }
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Maps the status to the string the correction result endpoint takes. ToAssess has no
     * counterpart, so error throws an IllegalStateException.
     */
    private fun Submission.Status.toApiStatus(): String = when (this) {
        Submission.Status.Success -> "success"
        Submission.Status.Failure -> "failure"
        Submission.Status.ToRetry -> "toRetry"
        Submission.Status.ToAssess -> error("ToAssess status is not a valid correction result")
    }

    override suspend fun sendAssessmentResult(
        assessmentId: String,
        assessed: AssessmentResult.Assessed,
    ): Either<Unit, Throwable> = try {
        // Throws AssessmentNotFound when the id is not cached, and the catch turns it into a
        // Failure. The when over belongsTo picks the endpoint, and Path is its only branch.
        when (assessments[assessmentId]?.belongsTo ?: throw AssessmentNotFound) {
            AssessmentOwner.Path -> validationsApi.putPathAssessmentResult(assessmentId, assessed.toApiAssessmentResult)
        }.mapFirst { }
    } catch (e: Throwable) {
        Failure(e)
    }

    // Loads the details of every assessment concurrently, at most 500 requests at a time.
    private suspend fun Either<List<ApiPathAssessment>, Throwable>.getDetailedOrNull(): Either<List<Assessment>, Throwable> =
        coroutineScope {
            // The semaphore is created on each call, so the limit holds within one list but not
            // across calls that run at the same time.
            val assessmentSemaphore = Semaphore(500)

            // mapFirst yields an Either nested inside an Either, and flatMap { it } flattens it
            // into one result. combine merges the per-assessment results into one Either over the
            // list. For example, three assessments where one detail is null give a success holding
            // two entities.
            mapFirst { assessments ->
                assessments
                    .map { assessment ->
                        async {
                            assessmentSemaphore.withPermit {
                                // The summary's _id is the key for the detail request.
                                getDetailedPathAssessment(assessment._id)
                            }
                        }
                    }
                    .awaitAll()
                    .combine()
                    .mapFirst { value ->
                        value.filterNotNull()
                    }
            }.flatMap { it }
        }

    /**
     * Maps each API criterion to an entity, keeping the order of the response.
     */
    override suspend fun getCriteria(submissionId: String): Either<List<Criterion>, Throwable> =
        validationsApi.getCriteria(submissionId)
            .mapFirst { criteria -> criteria.map { criterion -> criterion.mapToEntity() } }

    /**
     * Wraps the possibly null feedback in ApiCriterionFeedback and passes the grade as is, which
     * may also be null. A success holds the criteria list the endpoint returns, mapped the same
     * way as in getCriteria.
     */
    override suspend fun submitCriterion(
        criterionId: String,
        submissionId: String,
        feedback: String?,
        grade: Int?,
    ): Either<List<Criterion>, Throwable> =
        validationsApi.submitCriterion(criterionId, submissionId, ApiCriterionFeedback(feedback), grade)
            .mapFirst { apiCriteria -> apiCriteria.map { apiCriterion -> apiCriterion.mapToEntity() } }

    override suspend fun getGeneralFeedback(submissionId: String): Either<GeneralFeedback, Throwable> =
        validationsApi.getGeneralFeedback(submissionId)
            .mapFirst { generalFeedback -> generalFeedback.mapToEntity() }

    /**
     * Wraps the text in the nested body the endpoint expects, and returns only the text of the
     * feedback the server sends back.
     */
    override suspend fun submitGeneralFeedback(submissionId: String, feedback: String): Either<String, Throwable> =
        validationsApi.submitGeneralFeedback(
            submissionId,
            ApiSubmitGeneralFeedbackBody(ApiSubmitGeneralFeedbackBody.Feedback(feedback)),
        )
            .mapFirst { generalFeedback -> generalFeedback.text }

    /**
     * Passed through without mapping, because the API already yields an Either of String.
     */
    override suspend fun getInstructions(questionId: String): Either<String, Throwable> =
        validationsApi.getInstructions(questionId)
}

/**
 * Carries YesNo's isYes or Score's score into the matching API result type. The when covers both
 * subtypes.
 */
private val AssessmentResult.Assessed.toApiAssessmentResult: ApiAssessmentResult
    get() = when (this) {
        is AssessmentResult.Assessed.YesNo -> ApiAssessmentResult.YesNoResult(isYes)
        is AssessmentResult.Assessed.Score -> ApiAssessmentResult.ScoreResult(score)
    }

private fun Submission.Status.mapToApiSubmissionBody(): ApiSubmissionBody =
    ApiSubmissionBody(mapToApiSubmissionStatus())

/**
 * Unlike toApiStatus, here every status has an API counterpart, ToAssess included.
 */
private fun Submission.Status.mapToApiSubmissionStatus(): ApiSubmissionStatus =
    when (this) {
        Submission.Status.Failure -> ApiSubmissionStatus.failure
        Submission.Status.Success -> ApiSubmissionStatus.success
        Submission.Status.ToAssess -> ApiSubmissionStatus.toAssess
        Submission.Status.ToRetry -> ApiSubmissionStatus.toRetry
    }
