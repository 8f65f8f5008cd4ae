package com.m360.mobile.dashboard.data.api

import kotlinx.serialization.Serializable

/** A learner's progress and score in a session, in percent; both absent before the learner starts. */
@Serializable
data class ApiUserProgress(
    val _id: String,
    val name: String,
    val score: Double? = null,
    val progress: Double? = null,
)
