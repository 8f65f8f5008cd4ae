/*
 * Serializable body listing courses, each identified by an _id string and a lang string.
 */
package com.m360.mobile.rustici.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCoursesVersionBody(
    val courses: List<Course>
) {
    @Serializable
    data class Course(
        val _id: String,
        val lang: String,
    )
}
