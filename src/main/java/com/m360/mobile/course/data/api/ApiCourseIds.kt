/*
 * Serializable wrapper holding a list of id strings as its only field.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseIds(
    val ids: List<String>,
)
