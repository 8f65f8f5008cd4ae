/*
 * Holds an assessment outcome as one of two serializable variants: an integer score or a boolean
 * yes/no answer.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

sealed class ApiAssessmentResult {
    @Serializable
    data class ScoreResult(val result: Int) : ApiAssessmentResult()

    @Serializable
    data class YesNoResult(val result: Boolean) : ApiAssessmentResult()
}
