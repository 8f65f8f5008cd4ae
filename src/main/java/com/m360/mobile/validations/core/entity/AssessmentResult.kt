/*
 * Outcome of an assessment: not assessed, or assessed by a yes/no verdict or an integer score.
 */
package com.m360.mobile.validations.core.entity

sealed class AssessmentResult {
    sealed class Assessed: AssessmentResult() {
        data class YesNo(val isYes: Boolean) : Assessed()
        data class Score(val score: Int) : Assessed()
    }

    object NotAssessed : AssessmentResult()
}
