/*
 * Serializable payload that carries only a required submission status.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiSubmissionBody (
	val status: ApiSubmissionStatus
)
