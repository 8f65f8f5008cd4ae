/*
 * Describes one course hit in search results, decoded with kotlinx.serialization as a subtype of
 * ApiPolymorphicSearchResult.
 */
package com.m360.mobile.search.data.api.entity

import com.m360.mobile.course.data.api.ApiCourseExternalContent
import com.m360.mobile.training.data.api.ApiCourseProgress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "courses" identifies this subtype during polymorphic decoding.
 */
@Serializable
@SerialName("courses")
data class ApiSearchResultCourse(
    val _id: String,
    val name: String? = null,
    val author: String? = null,
    val mobileFriendly: Boolean = true,
    val userCourseProgress: ApiCourseProgress?,
    val externalContent: ApiCourseExternalContent?,
    val courseImage: ApiSearchResultCourseImage?
) : ApiPolymorphicSearchResult() {
    /**
     * Returns null when courseImage is absent, otherwise its self string.
     */
    fun getCourseImageName() = courseImage?.self
}
