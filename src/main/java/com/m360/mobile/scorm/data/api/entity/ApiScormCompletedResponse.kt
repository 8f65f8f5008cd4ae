/*
 * Decodes a SCORM completion response; a missing attemptMustBeClosed field becomes false.
 */
package com.m360.mobile.scorm.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiScormCompletedResponse(
    val attemptMustBeClosed: Boolean = false,
)
