/*
 * Decodes an optional integer progress, which becomes null when the key is absent.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiUpdateAttemptResponse(
    val progress: Int? = null,
)
