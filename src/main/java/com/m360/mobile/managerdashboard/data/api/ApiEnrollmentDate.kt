package com.m360.mobile.managerdashboard.data.api

import kotlinx.serialization.Serializable

/**
 * Serialized enrollment period; both bounds are ISO-8601 instants as text.
 */
@Serializable
data class ApiEnrollmentDate(
    val startDate: String,
    val endDate: String,
)
