/*
 * Serializable summary of one assessment on a training path, with its identity, scoring setup and
 * outcome.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiDetailedPathAssessment(
    val _id: String,
    val trainingName: String,
    val assessorInstructions: String? = null,
    val name: String, // Validation name
    val scoreMode: String,
    val author: String,
    val isAssessor: Boolean? = null,
    val score: Int? = null,
    val success: Boolean? = null,
    val minScore: Int? = null,
)
