/*
 * Holds one challenge record in the shape kotlinx.serialization reads and writes it.
 */
package com.m360.mobile.challenge.data.api

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing.
 */
@Serializable
data class ApiChallenge(
    val _id: String,
    val courseId: String,
    val creatorId: String,
    val groupId: String,
    val isFinished: Boolean,
    val endDate: String,
    val challengerIds: List<String>
)
