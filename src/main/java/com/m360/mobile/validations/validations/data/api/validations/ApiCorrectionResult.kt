/*
 * Holds one status string that kotlinx.serialization can encode and decode.
 */
package com.m360.mobile.validations.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiCorrectionResult(
    val status: String
)
