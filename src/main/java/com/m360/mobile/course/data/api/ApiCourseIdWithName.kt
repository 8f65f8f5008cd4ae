/*
 * Holds a course's _id and name as a kotlinx-serializable value.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseIdWithName(
    val _id: String,
    val name: String,
)
