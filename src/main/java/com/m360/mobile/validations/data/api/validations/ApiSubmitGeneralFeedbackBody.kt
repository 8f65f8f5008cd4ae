/*
 * Serializable request body that puts general feedback text one level down, inside a required
 * feedback object.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiSubmitGeneralFeedbackBody(
    val feedback: Feedback,
) {
    /**
     * The text is nullable, so a feedback object can be sent without text.
     */
    @Serializable
    data class Feedback(
        val text: String?,
    )
}
