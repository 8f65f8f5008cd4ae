/*
 * Outcome of an assessment: not yet assessed, or assessed with a score or a yes/no answer.
 */
package com.m360.mobile.validations.validations.core.entity

sealed class AssessmentResult {
    object NotAssessed : AssessmentResult()

    sealed class Assessed : AssessmentResult() {
        data class Score(val score: Int) : Assessed()
        data class YesNo(val isYes: Boolean) : Assessed()
    }
}
