/*
 * Holds one assessment and derives its score threshold and success from its mode and result.
 */
package com.m360.mobile.validations.validations.core.entity

import com.m360.mobile.util.Timestamp

data class AssessmentEntity(
    val id: String,
    val mode: AssessmentMode,
    val title: String,
    val description: String,
    val sessionId: String,
    val programName: String,
    val dateReached: Timestamp,
    val result: AssessmentResult,
    val authorId: String,
    val isAssessor: Boolean,
) {
    /**
     * Null when the mode is YesNo or a Score without a condition.
     */
    val scoreCondition = (mode as? AssessmentMode.Score)?.condition
    /**
     * Null while not assessed; for example, score 7 against condition 8 gives false, and score 0
     * with no condition gives true.
     */
    val isSuccessful: Boolean?
        get() = when (result) {
            AssessmentResult.NotAssessed -> null
            is AssessmentResult.Assessed.YesNo -> result.isYes
            is AssessmentResult.Assessed.Score -> {
                // Without a score condition, any score counts as a success
                val successCondition = scoreCondition ?: 0
                result.score >= successCondition
            }
        }
}
