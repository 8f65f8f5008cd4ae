/*
 * A decoded session whose learners default to an empty list and whose end date stays a string
 * until the repository parses it.
 */
package com.m360.mobile.dashboard.data.api

import kotlinx.serialization.Serializable

/** A session of the manager's in progress, with each learner's progress state (`subscribed`, `started`, `finished`). */
@Serializable
data class ApiMySession(
    val _id: String,
    val name: String,
    val endDate: String,
    val learners: List<Learner> = emptyList(),
) {
    @Serializable
    data class Learner(val _id: String, val progress: String)
}
