/*
 * Program session entry from a quick search response, with both nullable fields read through a
 * custom serializer.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiQuickSearchProgramSession(
    @Serializable(with = JsonAsOptionalStringSerializer::class)
    val original_id: String?,
    @Serializable(with = JsonAsOptionalStringSerializer::class)
    val name: String?
)
