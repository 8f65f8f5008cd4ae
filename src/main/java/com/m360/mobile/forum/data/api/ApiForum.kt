/*
 * Serializable forum payload whose posts default to an empty list and bestGroup to null when
 * absent.
 */
package com.m360.mobile.forum.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiForum(
    val posts: List<ApiPost> = emptyList(),
    val bestGroup: BestGroup? = null,
) {
    @Serializable
    data class BestGroup(
        val _id: String,
    )
}
