/*
 * Serializable course entry from a quick search, with both fields read through
 * JsonAsOptionalStringSerializer and allowed to be null.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiQuickSearchCourse(
    @Serializable(with = JsonAsOptionalStringSerializer::class)
    val original_id: String?,
    @Serializable(with = JsonAsOptionalStringSerializer::class)
    val name: String?,
)
