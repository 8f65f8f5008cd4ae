/*
 * Converts validation API models into core entities: corrections, path assessments, submissions,
 * criteria and general feedback. Each internal mapping copies fields across and hands enum and
 * nested conversions to private helpers. Missing booleans such as toAssess and isAssessor default
 * to false. A path assessment whose score mode is not recognised maps to null instead of an
 * entity, so callers must drop those results. Dates are derived either from the record id or from
 * ISO 8601 strings.
 */
package com.m360.mobile.validations.data.api.validations

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.validations.core.entity.Assessment
import com.m360.mobile.validations.core.entity.AssessmentMode
import com.m360.mobile.validations.core.entity.AssessmentOwner
import com.m360.mobile.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.core.entity.Correction
import com.m360.mobile.validations.core.entity.Criterion
import com.m360.mobile.validations.core.entity.GeneralFeedback
import com.m360.mobile.validations.core.entity.Submission

/**
 * The question type is matched by its raw string and stays null when no type matches. The
 * correction date stays null when correctedAt is absent, and answerDate is always computed from
 * the id.
 */
internal fun ApiCorrection.toEntity(): Correction {
    return Correction(
        id = _id,
        authorId = author,
        questionType = toQuestionType(),
        questionTitle = populatedQuestion.name,
        questionId = populatedQuestion._id,
        sessionId = oldTryFor,
        courseId = course,
        answerDate = Timestamp.fromObjectId(_id),
        submissionIds = this.self,
        tutors = this.tutors,
        isSuccess = success,
        correctorId = correctedBy?.let(::Id),
        correctionDate = correctedAt?.let { Timestamp.fromIso8601String(it) },
        toAssess = this.toAssess ?: false,
        attempt = attempt,
        isAssessor = this.isAssessor ?: false,
    )
}

/**
 * Scans every entry in order and returns the first whose raw value equals qtype, or null when none
 * matches.
 */
private fun ApiCorrection.toQuestionType(): CourseElement.QuestionType? {
    return CourseElement.QuestionType.entries.firstOrNull { it.raw == this.qtype }
}

/**
 * Returns null for an unrecognised or null mode, so the assessment mapping skips that assessment.
 */
private fun String?.mapMode(): AssessmentMode? {
    return when (this) {
        "yesNo" -> AssessmentMode.YesNo
        "scored" -> AssessmentMode.Score(null)
        else -> null
    }
}

/**
 * Branch order matters: a null success means NotAssessed even if a score is present. For example,
 * success=true with score=7 gives Score(7), while success=false with no score gives YesNo(false).
 */
private fun mapResult(success: Boolean?, score: Int?): AssessmentResult {
    return when {
        success == null -> AssessmentResult.NotAssessed
        score != null -> AssessmentResult.Assessed.Score(score)
        else -> AssessmentResult.Assessed.YesNo(success)
    }
}

/**
 * The elvis return leaves the whole function, so an unrecognised scoreMode yields null and no
 * Assessment is built. Here sessionId is always null and the owner is always Path.
 */
internal fun ApiDetailedPathAssessment.toEntity(): Assessment? {
    return Assessment(
        id = _id,
        mode = scoreMode.mapMode() ?: return null,
        title = name,
        description = assessorInstructions,
        sessionId = null,
        pathName = trainingName,
        dateReached = Timestamp.fromObjectId(_id),
        result = mapResult(success = success, score = score),
        authorId = author,
        isAssessor = this.isAssessor ?: false,
        belongsTo = AssessmentOwner.Path,
    )
}

/**
 * When the API sends no status, the entity's status stays null.
 */
internal fun ApiSubmission.toEntity(): Submission {
    return Submission(
        id = _id,
        text = text,
        mediaIds = medias,
        status = status?.mapToEntity(),
    )
}

/**
 * The when has no else branch, so adding an API status stops compilation until it is mapped here.
 */
private fun ApiSubmissionStatus.mapToEntity(): Submission.Status {
    return when (this) {
        ApiSubmissionStatus.failure -> Submission.Status.Failure
        ApiSubmissionStatus.success -> Submission.Status.Success
        ApiSubmissionStatus.toAssess -> Submission.Status.ToAssess
        ApiSubmissionStatus.toRetry -> Submission.Status.ToRetry
    }
}

internal fun ApiCriterion.mapToEntity(): Criterion {
    return Criterion(
        id = _id,
        criterionId = criterion,
        criterionTitle = criterionTitle,
        criterionGuidelines = criterionGuidelines?.mapToEntity(),
        feedback = feedback?.mapToEntity(),
        grade = grade,
        openResponseSubmission = openResponseSubmission,
    )
}

/**
 * Guideline texts are passed positionally, fields 1 through 5 in order.
 */
private fun ApiCriterion.Guidelines.mapToEntity(): Criterion.Guidelines {
    return Criterion.Guidelines(`1`, `2`, `3`, `4`, `5`)
}

private fun ApiCriterionFeedback.mapToEntity(): Criterion.Feedback {
    return Criterion.Feedback(text)
}

/**
 * A null feedback text becomes an empty string.
 */
internal fun ApiGeneralFeedback.mapToEntity(): GeneralFeedback {
    return GeneralFeedback(text = feedback.text.orEmpty())
}
