/*
 * Serializable holder for a SCORM package's version and title; both may be null.
 */
package com.m360.mobile.scorm.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiScorm(
    val version: String?,
    val title: String?,
)
