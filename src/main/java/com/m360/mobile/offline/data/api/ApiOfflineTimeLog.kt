package com.m360.mobile.offline.data.api

import kotlinx.serialization.Serializable

/**
 * One interval of an attempt recorded offline, both ends as ISO-8601 text.
 */
@Serializable
data class ApiOfflineTimeLog(
    val started: String,
    val ended: String,
)
