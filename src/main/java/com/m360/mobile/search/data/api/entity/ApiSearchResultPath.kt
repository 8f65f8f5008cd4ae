/*
 * Search result decoded under the "paths" type name; only _id is required, while author and name
 * default to null when absent.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("paths")
data class ApiSearchResultPath(
    val _id: String,
    val author: String? = null,
    val name: String? = null
): ApiPolymorphicSearchResult()
