/*
 * Serializable holder of three string lists, grouping challenges as pending, completed or created.
 */
package com.m360.mobile.challenge.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiChallengeWorkspace(
    val pendingChallenges: List<String>,
    val completedChallenges: List<String>,
    val createdChallenges: List<String>,
)
