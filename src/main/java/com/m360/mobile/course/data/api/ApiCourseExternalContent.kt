/*
 * Serializable launch data for external content; mobileLaunchUrl defaults to null when absent.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseExternalContent(
    val externalPlatform: String,
    val launchUrl: String,
    val mobileLaunchUrl: String? = null,
)
