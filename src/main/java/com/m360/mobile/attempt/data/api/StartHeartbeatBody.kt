/*
 * Serializable request body holding one flag, createNewTimelog, for starting heartbeats.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class StartHeartbeatBody(val createNewTimelog: Boolean)
