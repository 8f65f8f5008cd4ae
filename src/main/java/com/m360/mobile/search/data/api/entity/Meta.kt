/*
 * Holds pagination metadata from a search response in its page field.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    val page: Page
)
