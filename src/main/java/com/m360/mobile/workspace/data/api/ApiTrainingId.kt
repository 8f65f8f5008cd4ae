/*
 * Serializable pair of an identifier and its collection name, decoded from workspace responses.
 */
package com.m360.mobile.workspace.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiTrainingId(
    val _id: String,
    val collection: String,
)
