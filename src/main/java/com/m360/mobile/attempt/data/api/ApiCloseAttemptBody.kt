/*
 * Serializable pair of Boolean flags, finished and notClosedFromPlayer, describing how an attempt
 * closes.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCloseAttemptBody(
    val finished: Boolean,
    val notClosedFromPlayer: Boolean,
)
