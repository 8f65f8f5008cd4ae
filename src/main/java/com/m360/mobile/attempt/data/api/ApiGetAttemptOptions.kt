/*
 * Serializable options pairing a required course id with an attempt context key.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiGetAttemptOptions(
    val courseId: String,
    val contextKey: ApiAttemptContext,
)
