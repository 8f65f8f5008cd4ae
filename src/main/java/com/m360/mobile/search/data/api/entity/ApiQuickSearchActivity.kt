/*
 * Holds one quick-search activity decoded from JSON, with every field nullable and three string
 * fields read through JsonAsOptionalStringSerializer.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiQuickSearchActivity(
    @Serializable(with = JsonAsOptionalStringSerializer::class) val original_id: String?,
    @Serializable(with = JsonAsOptionalStringSerializer::class) val name: String?,
    val type: QuickSearchWrappedActivityType?,
    @Serializable(with = JsonAsOptionalStringSerializer::class) val course_id: String?
)
