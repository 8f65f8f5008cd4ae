/*
 * Holds a serializable record pairing an id with its subordinate ids.
 */
package com.m360.mobile.managerdashboard.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiSubordinates(
    val _id: String,
    val subordinateIds: List<String>,
)
