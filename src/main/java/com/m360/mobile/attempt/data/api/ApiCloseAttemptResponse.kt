/*
 * Serializable wrapper whose result defaults to null when the decoded input omits it.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCloseAttemptResponse(
    val result: ApiAttempt.Result? = null,
)
