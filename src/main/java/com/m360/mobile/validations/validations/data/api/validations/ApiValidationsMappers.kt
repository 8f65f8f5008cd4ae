/*
 * Three extension mappers from API models to entities, each mostly a direct field copy. A
 * correction without oldTryFor gets an empty session id. An assessment's mode and result are
 * derived from its score fields, and a missing isAssessor counts as false.
 */
package com.m360.mobile.validations.validations.data.api.validations

import com.m360.mobile.util.Timestamp
import com.m360.mobile.validations.data.api.validations.ApiCorrection
import com.m360.mobile.validations.data.api.validations.ApiSubmission
import com.m360.mobile.validations.validations.core.entity.AssessmentEntity
import com.m360.mobile.validations.validations.core.entity.AssessmentMode
import com.m360.mobile.validations.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.validations.core.entity.CorrectionEntity
import com.m360.mobile.validations.validations.core.entity.SubmissionEntity

/**
 * The older validations entities read from the API models, as the current mappings read them: the
 * answer and the reach dates come from the object ids, the session of a correction from
 * `oldTryFor`.
 */
internal fun ApiCorrection.toEntity(): CorrectionEntity = CorrectionEntity(
    id = _id,
    authorId = author,
    questionType = qtype,
    questionTitle = populatedQuestion.name,
    questionId = populatedQuestion._id,
    sessionId = oldTryFor.orEmpty(),
    courseId = course,
    answerDate = Timestamp.fromObjectId(_id),
    submissionIds = self,
    tutors = tutors,
    isSuccess = success,
)

/**
 * An unknown score mode fails the mapping; a null success means not assessed, a score wins over
 * the yes/no success.
 */
internal fun ApiAssessment.toEntity(): AssessmentEntity = AssessmentEntity(
    id = _id,
    mode = when (scoreMode) {
        "yesNo" -> AssessmentMode.YesNo
        "scored" -> AssessmentMode.Score(minScore)
        else -> error("Unknown AssessmentMode: $scoreMode")
    },
    title = name,
    description = assessorInstructions.orEmpty(),
    sessionId = programSession._id,
    programName = programSession.name,
    dateReached = Timestamp.fromObjectId(_id),
    result = when {
        // Tested first, so with a null success the assessment is NotAssessed even when a score is
        // present.
        success == null -> AssessmentResult.NotAssessed
        // A score alongside a success gives Score: success false with score 12 maps to Score(12),
        // while success true with no score maps to YesNo(true).
        score != null -> AssessmentResult.Assessed.Score(score)
        else -> AssessmentResult.Assessed.YesNo(success)
    },
    authorId = author,
    isAssessor = isAssessor ?: false,
)

/**
 * Copies id, text and media ids; no field is checked or defaulted here.
 */
internal fun ApiSubmission.toEntity(): SubmissionEntity = SubmissionEntity(
    id = _id,
    text = text,
    mediaIds = medias,
)
