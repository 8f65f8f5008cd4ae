/*
 * Declares the data operations the validations feature uses: listing assessments and corrections
 * in active, archived, cached and player variants, loading a submission with its criteria, general
 * feedback and instructions, and sending grades, feedback and final statuses. Each call suspends
 * and returns an Either with the value on the left and a Throwable on the right, so callers branch
 * on the result.
 */
package com.m360.mobile.validations.core.boundary

import com.m360.mobile.util.Either
import com.m360.mobile.validations.core.entity.Assessment
import com.m360.mobile.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.core.entity.Correction
import com.m360.mobile.validations.core.entity.Criterion
import com.m360.mobile.validations.core.entity.GeneralFeedback
import com.m360.mobile.validations.core.entity.Submission

interface ValidationsRepository {
    suspend fun getPathAssessments(): Either<List<Assessment>, Throwable>
    suspend fun getArchivedPathAssessments(): Either<List<Assessment>, Throwable>
    suspend fun getAllAssessmentsFromCache(): Either<List<Assessment>, Throwable>
    suspend fun getAllCorrectionsFromCache(): Either<List<Correction>, Throwable>
    suspend fun getAssessment(assessmentId: String): Either<Assessment, Throwable>
    /**
     * Only an Assessed result can be sent, because the parameter type rules out NotAssessed.
     */
    suspend fun sendAssessmentResult(assessmentId: String, result: AssessmentResult.Assessed): Either<Unit, Throwable>
    suspend fun getCorrections(): Either<List<Correction>, Throwable>

    suspend fun getArchivedCorrections(): Either<List<Correction>, Throwable>
    suspend fun getPlayerCorrections(): Either<List<Correction>, Throwable>
    suspend fun getSubmission(submissionId: String): Either<Submission, Throwable>
    suspend fun getCriteria(submissionId: String): Either<List<Criterion>, Throwable>
    suspend fun getGeneralFeedback(submissionId: String): Either<GeneralFeedback, Throwable>
    suspend fun getInstructions(questionId: String): Either<String, Throwable>
    /**
     * Feedback and grade are both nullable, so a criterion can be submitted with only one of them;
     * the reply is a list of criteria.
     */
    suspend fun submitCriterion(criterionId: String, submissionId: String, feedback: String?, grade: Int?): Either<List<Criterion>, Throwable>
    suspend fun submitGeneralFeedback(submissionId: String, feedback: String): Either<String, Throwable>
    /**
     * Both this call and the next send a Submission.Status: this one ties it to a response id, and
     * the next ties it to a correction id.
     */
    suspend fun sendSubmission(submissionId: String, responseId: String, status: Submission.Status): Either<Unit, Throwable>
    suspend fun sendCorrectionResult(correctionId: String, submissionId: String, status: Submission.Status): Either<Unit, Throwable>
}
