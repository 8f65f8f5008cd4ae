/*
 * Enrollment filter values, written under exactly these constant names.
 */
package com.m360.mobile.managerdashboard.data.api

import kotlinx.serialization.Serializable

/**
 * Constants are lowercase so kotlinx.serialization writes the wire strings exactly.
 */
@Serializable
enum class ApiEnrollmentType {
    all,
    selfEnrolled,
    assigned,
}
