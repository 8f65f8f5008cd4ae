/*
 * Serializable optional status, null when absent; encoded values are exactly completed or
 * inProgress.
 */
package com.m360.mobile.rustici.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiRefreshCourse(
    val status: Status? = null
) {
    @Serializable
    enum class Status { completed, inProgress }
}
