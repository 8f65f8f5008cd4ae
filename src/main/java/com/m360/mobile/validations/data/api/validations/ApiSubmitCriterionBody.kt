/*
 * Serializable request body that sends a criterion's feedback and grade, either of which may be
 * null.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiSubmitCriterionBody(
    val feedback: ApiCriterionFeedback?,
    val grade: Int?,
)
