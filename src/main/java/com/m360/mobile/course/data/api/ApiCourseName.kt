/*
 * Serializable record pairing an _id string with a name string.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseName(
    val _id: String,
    val name: String,
)
