/*
 * Serializable holder for one group feature flag, which decodes as false when absent.
 */
package com.m360.mobile.platform.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiGroupFeatures(
    val paths_enrollmentPlugin: Boolean = false,
)
