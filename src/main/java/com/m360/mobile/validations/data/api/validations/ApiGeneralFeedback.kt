/*
 * Serializable API shape wrapping a nested feedback object.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiGeneralFeedback(
    val feedback: Feedback,
) {
    /**
     * A missing text key decodes as null, since text defaults to null.
     */
    @Serializable
    data class Feedback(
        val text: String? = null,
    )
}
