/*
 * Serializable suggestion; only _id is required, other fields take defaults when absent.
 */
package com.m360.mobile.forum.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiSuggestion(
    val _id: String,
    val name: String = "",
    val selectable: Boolean = false,
    val users: List<String>? = null,
)
