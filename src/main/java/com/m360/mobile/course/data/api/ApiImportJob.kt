/*
 * Serializable import job state, where status falls back to null if the field is absent.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiImportJob(
    val status: Status? = null
) {
    enum class Status {
        COMPLETE, ERROR, RUNNING, TIMEOUT
    }
}
