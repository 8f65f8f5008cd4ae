/*
 * Serializable submission record with required id and company; text and status may be absent, and
 * medias defaults to empty.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiSubmission (
	val _id: String,
	val text: String? = null,
	val medias: List<String> = emptyList(),
	val company: String,
	val status: ApiSubmissionStatus? = null
)
