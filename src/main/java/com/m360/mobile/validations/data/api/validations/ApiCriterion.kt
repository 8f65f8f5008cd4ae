/*
 * Decoded with kotlinx.serialization; a field without a default must be present or decoding fails.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

/**
 * One grading criterion of a submission with the corrector's feedback and grade, both null until
 * given. The guidelines hold one text per grade, keyed "1" to "5".
 */
@Serializable
data class ApiCriterion(
    val _id: String,
    val criterion: String,
    val criterionTitle: String,
    val criterionGuidelines: Guidelines? = null,
    val feedback: ApiCriterionFeedback? = null,
    val grade: Int? = null,
    val openResponseSubmission: String,
) {
    /**
     * The backticked names make the property names match the JSON keys "1" to "5"; when the object
     * is present, all five are required.
     */
    @Serializable
    data class Guidelines(
        val `1`: String,
        val `2`: String,
        val `3`: String,
        val `4`: String,
        val `5`: String,
    )
}
