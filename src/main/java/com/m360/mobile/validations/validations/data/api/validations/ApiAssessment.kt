package com.m360.mobile.validations.validations.data.api.validations

import com.m360.mobile.validations.validations.data.api.courses.ApiProgram
import kotlinx.serialization.Serializable

/**
 * An assessment as the older validations list reads it from `assessments`, with the program
 * session it belongs to; fields with defaults may be absent from the JSON.
 */
@Serializable
data class ApiAssessment(
    val _id: String,
    val name: String,
    val assessorInstructions: String? = null,
    val programSession: ApiProgram,
    val scoreMode: String,
    val author: String,
    val isAssessor: Boolean? = null,
    val score: Int? = null,
    val success: Boolean? = null,
    val minScore: Int? = null,
)
