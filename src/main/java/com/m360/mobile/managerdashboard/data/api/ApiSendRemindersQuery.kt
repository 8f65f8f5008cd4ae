/*
 * Carries the request body for sending a reminder message to selected users.
 */
package com.m360.mobile.managerdashboard.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiSendRemindersQuery(
    val trainingId: String,
    val trainingType: String,
    val userIds: List<String>,
    val message: String,
)
