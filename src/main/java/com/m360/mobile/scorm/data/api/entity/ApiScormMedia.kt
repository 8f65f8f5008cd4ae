/*
 * Serializable media record whose id, company and nested ApiScorm are all nullable.
 */
package com.m360.mobile.scorm.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiScormMedia(
    val _id: String?,
    val company: String?,
    val scorm: ApiScorm?,
)
