/*
 * Decodes a JSON object whose _id key is required, since the field is a non-null String with no
 * default.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiStartAttemptResponse(
    val _id: String,
)
