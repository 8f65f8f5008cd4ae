/*
 * Holds a training search response decoded with kotlinx.serialization: an optional count and a
 * list of results.
 */
package com.m360.mobile.search.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiSearchTrainings(
    val count: Int? = null,
    val results: List<Training> = emptyList(),
) {
    @Serializable
    data class Training(
        val _id: String,
        val type: Type? = null,
    )

    @Serializable
    enum class Type {
        /**
         * Lowercase constant names are the exact strings matched when decoding.
         */
        paths, courses
    }
}
