/*
 * Serializable status record in which every field has a default, so keys missing from the input
 * decode as 0, false or null.
 */
package com.m360.android.core.program.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiProgramStatus(
    val currentModule: Int = 0,
    val currentAttempt: String? = null,
    val waitCorrection: Boolean = false,
    val isCompleted: Boolean = false,
    val userAttempts: Map<Int, ApiUserAttempt>? = null
)
