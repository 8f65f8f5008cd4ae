/*
 * Boundary for assessments and corrections: cached, current and archived lists, single items by
 * ID, and sending results back. Every call suspends and wraps failure in Result.
 */
package com.m360.mobile.validations.validations.core.boundary

import com.m360.mobile.validations.validations.core.entity.AssessmentEntity
import com.m360.mobile.validations.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.validations.core.entity.CorrectionEntity
import com.m360.mobile.validations.validations.core.entity.SubmissionEntity

interface ValidationsRepository {

    suspend fun getAllAssessmentsFromCache(): Result<List<AssessmentEntity>>
    suspend fun getAssessments(): Result<List<AssessmentEntity>>
    suspend fun getArchivedAssessments(): Result<List<AssessmentEntity>>
    suspend fun getAssessment(assessmentId: String): Result<AssessmentEntity>
    /**
     * Only an Assessed result can be sent, so a NotAssessed value is rejected at compile time.
     */
    suspend fun sendAssessmentResult(assessmentId: String, result: AssessmentResult.Assessed): Result<Unit>

    suspend fun getAllCorrectionsFromCache(): Result<List<CorrectionEntity>>
    suspend fun getCorrections(): Result<List<CorrectionEntity>>
    suspend fun getArchivedCorrections(): Result<List<CorrectionEntity>>
    suspend fun getCorrection(correctionId: String): Result<CorrectionEntity>
    suspend fun getSubmission(submissionId: String): Result<SubmissionEntity>
    /**
     * The correction outcome is a pass or fail flag for one submission within one correction.
     */
    suspend fun sendCorrectionResult(correctionId: String, submissionId: String, isSuccess: Boolean): Result<Unit>
}
