/*
 * Describes a correction record decoded from API JSON by kotlinx.serialization, with its populated
 * question nested inside.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present in the input or decoding fails; a missing self becomes
 * an empty list and the other missing optional fields become null.
 */
@Serializable
data class ApiCorrection(
    val _id: String,
    val attempt: String,
    val populatedQuestion: ApiPopulatedQuestion,
    val author: String,
    val company: String,
    val course: String,
    val oldTryFor: String? = null,
    val qtype: String,
    val self: List<String> = emptyList(),
    val tutors: List<String>,
    val success: Boolean? = null,
    val correctedAt: String? = null,
    val correctedBy: String? = null,
    val toAssess: Boolean? = null,
    val isAssessor: Boolean? = null
)
