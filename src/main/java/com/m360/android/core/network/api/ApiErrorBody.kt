/*
 * Shape of a JSON error response whose optional "error" object becomes ApiError.
 */
package com.m360.android.core.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiErrorBody(
    @Json(name = "error") val error: ApiError? = null
)
