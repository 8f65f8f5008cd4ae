/*
 * Serializable type holding one required _id string, read from a decoded response body.
 */
package com.m360.mobile.forum.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiReplyResponse(
    val _id: String,
)
