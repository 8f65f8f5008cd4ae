package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

/**
 * Request body carrying the hash of the previous heartbeat.
 */
@Serializable
internal data class HeartbeatBody(val hash: String)
