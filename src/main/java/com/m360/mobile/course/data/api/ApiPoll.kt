/*
 * Holds a poll as decoded from JSON by kotlinx.serialization.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

/**
 * Only _id and qtype are required; any other field missing from the input becomes null, or false
 * for order.
 */
@Serializable
class ApiPoll(
    val _id: String,
    val author: String? = null,
    val name: String? = null,
    val modifiedAt: String? = null,
    val media: String? = null,
    val createdFor: String? = null,
    val description: String? = null,
    val qtype: String,
    val order: Boolean = false,
    val answers: List<String>? = null,
    val openMode: String? = null,
)
