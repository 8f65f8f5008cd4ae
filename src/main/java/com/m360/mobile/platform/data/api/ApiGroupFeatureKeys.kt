/*
 * Serializable wrapper for group feature key strings; the companion lists exactly one key.
 */
package com.m360.mobile.platform.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiGroupFeatureKeys(
    val featureKeys: List<String>,
) {
    companion object {
        val allKeys = listOf("paths_enrollmentPlugin")
    }
}
