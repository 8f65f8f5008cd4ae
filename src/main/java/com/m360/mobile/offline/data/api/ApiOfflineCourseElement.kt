/*
 * Serializable course element reference by id and collection; enum constant names are the
 * serialized values.
 */
package com.m360.mobile.offline.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiOfflineCourseElement(
    val _id: String,
    val collection: Type,
) {
    @Serializable
    internal enum class Type {
        questions,
        medias,
        sheets,
        polls,
    }
}
