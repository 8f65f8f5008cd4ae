/*
 * Serializable value and label pair that kotlinx.serialization decodes from JSON.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiFilter(
    val value: String,
    val label: String
)
