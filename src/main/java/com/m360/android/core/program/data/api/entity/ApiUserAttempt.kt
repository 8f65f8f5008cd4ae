/*
 * Models an attempt record decoded from JSON, where both fields are required.
 */
package com.m360.android.core.program.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiUserAttempt(
    val _id: String,
    val course: String,
)
