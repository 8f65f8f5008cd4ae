/*
 * Holds an assessment result as either a yes/no boolean or an integer score.
 */
package com.m360.mobile.validations.validations.data.api.validations

import kotlinx.serialization.Serializable

/**
 * Sealed, so a `when` over results only needs to cover these two subclasses.
 */
sealed class ApiAssessmentResult {
    @Serializable
    data class YesNoResult(val result: Boolean) : ApiAssessmentResult()

    @Serializable
    data class ScoreResult(val result: Int) : ApiAssessmentResult()
}
