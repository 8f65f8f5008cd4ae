/*
 * Serializable wrapper holding a list of feature key strings for kotlinx.serialization.
 */
package com.m360.mobile.validations.validations.data.api.platform

import kotlinx.serialization.Serializable

@Serializable
data class ApiFeatureKeys(
    val featureKeys: List<String>,
)
