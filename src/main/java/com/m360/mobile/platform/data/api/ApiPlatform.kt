/*
 * Serializable set of role flags plus a root group id, read from API data.
 */
package com.m360.mobile.platform.data.api

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any one is missing.
 */
@Serializable
data class ApiPlatform(
    val isAdminOrOwnerOfAtLeastOneGroup: Boolean,
    val isAuthor: Boolean,
    val isCoach: Boolean,
    val isManager: Boolean,
    val isTutor: Boolean,
    val isOwner: Boolean,
    val isInstructor: Boolean,
    val rootGroupId: String,
)
