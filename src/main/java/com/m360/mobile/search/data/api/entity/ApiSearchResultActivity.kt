/*
 * One activity hit in a polymorphic search response, chosen when the serialized type name is
 * "activities".
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("activities")
data class ApiSearchResultActivity(
    val _id: String,
    val name: String? = null,
    val createdFor: String? = null,
    val courseId: String? = null,
    val courseName: String? = null,
    val collection: ApiActivityCollectionType? = null,
) : ApiPolymorphicSearchResult()
