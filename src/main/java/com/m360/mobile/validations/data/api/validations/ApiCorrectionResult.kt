/*
 * Carries a correction outcome as a single serializable status string.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiCorrectionResult(val status: String)
