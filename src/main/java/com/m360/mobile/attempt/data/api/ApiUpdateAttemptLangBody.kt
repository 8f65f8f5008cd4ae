/*
 * Serializes to a JSON object with one key, lang, holding a string.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiUpdateAttemptLangBody(
    val lang: String,
)
