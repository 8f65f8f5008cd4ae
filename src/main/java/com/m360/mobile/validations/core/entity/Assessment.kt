/*
 * Represents an assessment and works out whether its result counts as a success from the result
 * and the grading mode.
 */
package com.m360.mobile.validations.core.entity

import com.m360.mobile.util.Timestamp

data class Assessment(
    val id: String,
    val mode: AssessmentMode,
    val title: String,
    val description: String? = null,
    val sessionId: String? = null,
    val pathName: String,
    val dateReached: Timestamp,
    val result: AssessmentResult,
    val authorId: String,
    val isAssessor: Boolean,
    val belongsTo: AssessmentOwner = AssessmentOwner.Path
) {
    /**
     * This is null unless the mode is Score; for Score it is the mode's condition, which may
     * itself be null.
     */
    val scoreCondition = if (mode is AssessmentMode.Score) {
        mode.condition
    } else {
        null
    }

    /**
     * This is null while the assessment is not assessed. A score passes when it is at least the
     * condition, or at least 0 when there is no condition, so a score of 5 against a condition of
     * 7 fails.
     */
    val isSuccessful: Boolean?
        get() = when (result) {
            is AssessmentResult.Assessed.YesNo -> result.isYes
            is AssessmentResult.Assessed.Score -> result.score >= (scoreCondition ?: 0)
            AssessmentResult.NotAssessed -> null
        }
}
