/*
 * Serializable upload response body carrying only an _id string.
 */
package com.m360.mobile.media.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiUploadResponse(val _id: String)
