/*
 * Serializable payload carrying a course configuration as one legacy string field.
 */
package com.m360.mobile.rustici.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseConfiguration(
    val legacyData: String
)
