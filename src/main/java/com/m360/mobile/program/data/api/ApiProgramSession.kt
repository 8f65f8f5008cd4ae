package com.m360.mobile.program.data.api

import kotlinx.serialization.Serializable

/**
 * A program session as the API sends it; the dates are ISO 8601 strings.
 */
@Serializable
data class ApiProgramSession(
    val _id: String,
    val programTemplate: String,
    val name: String,
    val author: String?,
    val company: String,
    val startDate: String,
    val endDate: String,
)
