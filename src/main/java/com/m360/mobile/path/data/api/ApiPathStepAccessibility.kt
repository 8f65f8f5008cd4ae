/*
 * Holds whether a path tracking step is accessible; session, reason and remaining attempts default
 * to null when absent from the input.
 */
package com.m360.mobile.path.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPathStepAccessibility(
    val step: ApiPathTracking.Step,
    val accessible: Boolean,
    val sessionId: String? = null,
    val reason: String? = null,
    val remainingAttempts: Int? = null,
)
