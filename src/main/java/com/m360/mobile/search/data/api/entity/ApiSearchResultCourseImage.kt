/*
 * Holds a course image reference; ApiSearchResultCourse.getCourseImageName reads its self value.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("image")
data class ApiSearchResultCourseImage(
    val type: String,
    val self: String
)
