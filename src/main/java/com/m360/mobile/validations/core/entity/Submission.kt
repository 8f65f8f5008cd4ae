/*
 * A submitted answer with optional text, media ids and a nullable review status.
 */
package com.m360.mobile.validations.core.entity

data class Submission(
    val id: String,
    val text: String?,
    val mediaIds: List<String>,
    val status: Status?,
) {
    enum class Status {
        Failure, Success, ToAssess, ToRetry
    }
}
