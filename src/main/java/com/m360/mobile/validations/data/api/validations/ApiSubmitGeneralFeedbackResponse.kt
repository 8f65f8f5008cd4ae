/*
 * Serializable wrapper for the text returned after submitting general feedback.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiSubmitGeneralFeedbackResponse(
    val text: String,
)
