/*
 * Serializable carrier for one criterion's feedback, whose text may be null.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiCriterionFeedback(
    val text: String?,
)
