/*
 * Serializable body pairing a course with an attempt context.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

/**
 * challengeId defaults to null when omitted.
 */
@Serializable
class ApiAttemptContextBody(val course: String, val contextKey: ApiAttemptContext, val challengeId: String? = null)
