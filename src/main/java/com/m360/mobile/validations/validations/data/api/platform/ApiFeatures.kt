/*
 * Serializable payload with a single required fieldTraining boolean flag, having no default.
 */
package com.m360.mobile.validations.validations.data.api.platform

import kotlinx.serialization.Serializable

@Serializable
data class ApiFeatures(
    val fieldTraining: Boolean,
)
