/*
 * Serializable shape of a sheet from the API; only _id is required, the others default to null or
 * false.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
class ApiSheet(
    val _id: String,
    val author: String? = null,
    val name: String? = null,
    val createdFor: String? = null,
    val modifiedAt: String? = null,
    val media: String? = null,
    val body: String? = null,
    val downloadable: Boolean = false,
)
