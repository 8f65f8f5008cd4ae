/*
 * Models one path entry of a quick-search response, with each nullable field decoded through
 * JsonAsOptionalStringSerializer.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiQuickSearchPath(
    @Serializable(with = JsonAsOptionalStringSerializer::class)
    val original_id: String?,
    @Serializable(with = JsonAsOptionalStringSerializer::class)
    val name: String?,
)
