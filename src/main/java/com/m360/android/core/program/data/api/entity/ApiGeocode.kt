/*
 * Serializable latitude and longitude pair held as strings, each null when absent.
 */
package com.m360.android.core.program.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiGeocode(
    val lat: String? = null,
    val lng: String? = null,
)
