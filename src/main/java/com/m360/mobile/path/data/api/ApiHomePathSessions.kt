package com.m360.mobile.path.data.api

import kotlinx.serialization.Serializable

/**
 * Serializable API model holding the path sessions and the most relevant one.
 *
 * @property sessions The path sessions; empty when absent.
 * @property mostRelevantSession The most relevant session, or null when absent.
 */
@Serializable
data class ApiHomePathSessions(
    val sessions: List<ApiPathSession> = emptyList(),
    val mostRelevantSession: ApiPathSession? = null,
)
