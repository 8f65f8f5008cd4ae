/*
 * Serializable progress payload: a missing open field becomes null and a missing inSession field
 * becomes an empty map.
 */
package com.m360.mobile.training.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseProgress(
    val open: Int? = null,
    val inSession: Map<String, Int> = emptyMap(),
)
