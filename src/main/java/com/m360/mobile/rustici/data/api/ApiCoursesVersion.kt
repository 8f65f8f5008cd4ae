/*
 * Serializable payload listing courses, each with an id, language and integer version.
 */
package com.m360.mobile.rustici.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCoursesVersion(
    val courses: List<Course>
) {
    /**
     * With no SerialName annotation, the serialized key is the property name _id as written.
     */
    @Serializable
    data class Course(
        val _id: String,
        val lang: String,
        val version: Int
    )
}
