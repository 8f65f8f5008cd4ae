/*
 * Fetches corrections, assessments and submissions from ValidationsApi, maps them to entities, and
 * wraps any thrown error in a Result. Each successful list fetch also writes its entities into
 * in-memory maps keyed by id. The single-item lookups and the cache getters read only those maps
 * and never call the API, so they find nothing until a list fetch has succeeded. Outcomes sent
 * back are first turned into API result models.
 */
package com.m360.mobile.validations.validations.data

import com.m360.mobile.validations.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.validations.core.entity.AssessmentEntity
import com.m360.mobile.validations.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.validations.core.entity.CorrectionEntity
import com.m360.mobile.validations.validations.core.entity.SubmissionEntity
import com.m360.mobile.validations.validations.data.api.validations.ApiAssessmentResult
import com.m360.mobile.validations.validations.data.api.validations.ApiCorrectionResult
import com.m360.mobile.validations.validations.data.api.validations.ValidationsApi
import com.m360.mobile.validations.validations.data.api.validations.toEntity

class ApiValidationsRepository(
    private val validationsApi: ValidationsApi,
) : ValidationsRepository {


    /**
     * Active and archived items go into the same map, and a later fetch overwrites any entry with
     * the same id; nothing here ever removes entries.
     */
    private val corrections: MutableMap<String, CorrectionEntity> = mutableMapOf()
    private val assessments: MutableMap<String, AssessmentEntity> = mutableMapOf()

    /**
     * associateBy keeps the last entity for a duplicate id, and the list is returned unchanged.
     */
    private fun cacheCorrections(list: List<CorrectionEntity>): List<CorrectionEntity> {
        corrections.putAll(list.associateBy { it.id })
        return list
    }

    private fun cacheAssessments(list: List<AssessmentEntity>): List<AssessmentEntity> {
        assessments.putAll(list.associateBy { it.id })
        return list
    }

    override suspend fun getCorrections(): Result<List<CorrectionEntity>> {
        // runCatching turns both API and mapping exceptions into a failure, and onSuccess caches
        // only on success, so a failed fetch leaves the earlier cache as it was.
        return runCatching { validationsApi.getCorrections().map { it.toEntity() } }
            .onSuccess { cacheCorrections(it) }
    }

    override suspend fun getArchivedCorrections(): Result<List<CorrectionEntity>> {
        return runCatching { validationsApi.getArchivedCorrections().map { it.toEntity() } }
            .onSuccess { cacheCorrections(it) }
    }

    override suspend fun getAssessments(): Result<List<AssessmentEntity>> {
        return runCatching { validationsApi.getAssessments().map { it.toEntity() } }
            .onSuccess { cacheAssessments(it) }
    }

    override suspend fun getArchivedAssessments(): Result<List<AssessmentEntity>> {
        return runCatching { validationsApi.getArchivedAssessments().map { it.toEntity() } }
            .onSuccess { cacheAssessments(it) }
    }

    override suspend fun getCorrection(correctionId: String): Result<CorrectionEntity> {
        // This is a cache-only lookup: an id that no list fetch has returned yields a failure with
        // CorrectionNotFound.
        return corrections[correctionId]
            ?.let { Result.success(it) }
            ?: Result.failure(CorrectionNotFound)
    }

    override suspend fun getAssessment(assessmentId: String): Result<AssessmentEntity> {
        return assessments[assessmentId]
            ?.let { Result.success(it) }
            ?: Result.failure(AssessmentNotFound)
    }

    override suspend fun getSubmission(submissionId: String): Result<SubmissionEntity> {
        // Submissions are not cached, so every call goes to the API.
        return runCatching { validationsApi.getSubmission(submissionId).toEntity() }
    }

    override suspend fun getAllCorrectionsFromCache(): Result<List<CorrectionEntity>> {
        // This always succeeds: it gives an empty list before any fetch, and toList returns a
        // separate list rather than the live map view.
        return Result.success(corrections.values.toList())
    }

    override suspend fun getAllAssessmentsFromCache(): Result<List<AssessmentEntity>> {
        return Result.success(assessments.values.toList())
    }

    override suspend fun sendCorrectionResult(
        correctionId: String,
        submissionId: String,
        isSuccess: Boolean,
    ): Result<Unit> {
        return runCatching {
            // For example, isSuccess = false sends ApiCorrectionResult("failure").
            val result = ApiCorrectionResult(if (isSuccess) "success" else "failure")
            validationsApi.putCorrectionResult(
                correctionId,
                submissionId,
                result,
            )
        }
    }

    override suspend fun sendAssessmentResult(
        assessmentId: String,
        assessed: AssessmentResult.Assessed,
    ): Result<Unit> {
        return runCatching {
            // YesNo sends its isYes flag and Score sends its score, each in the matching
            // ApiAssessmentResult type.
            when (assessed) {
                is AssessmentResult.Assessed.YesNo -> {
                    validationsApi.putAssessmentResult(
                        id = assessmentId,
                        assessmentResult = ApiAssessmentResult.YesNoResult(assessed.isYes)
                    )
                }

                is AssessmentResult.Assessed.Score -> {
                    validationsApi.putAssessmentResult(
                        id = assessmentId,
                        assessmentResult = ApiAssessmentResult.ScoreResult(assessed.score),
                    )
                }
            }
        }
    }

    /**
     * These are singleton objects, so callers can match them directly as the failure cause.
     */
    object CorrectionNotFound : Throwable()
    object AssessmentNotFound : Throwable()
}
