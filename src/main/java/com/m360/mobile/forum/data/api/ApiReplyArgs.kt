/*
 * Serializable payload with a required self string, a nullable attachment and a list of ApiMention
 * entries.
 */
package com.m360.mobile.forum.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiReplyArgs(
    val self: String,
    val attachment: String?,
    val mentions: List<ApiMention>,
)
