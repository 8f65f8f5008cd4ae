/*
 * Serializable API shape of a path session; only endDate may be absent.
 */
package com.m360.mobile.classroom.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiPathSession(
    val _id: String,
    val pathId: String,
    val name: String,
    val startDate: String,
    val endDate: String? = null,
)
