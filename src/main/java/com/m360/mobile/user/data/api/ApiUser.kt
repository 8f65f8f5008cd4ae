package com.m360.mobile.user.data.api

import kotlinx.serialization.Serializable

/**
 * A user as the users/profiles endpoint returns it; only the id is always present, every other
 * field is null or false when absent.
 */
@Serializable
data class ApiUser(
    val _id: String,
    val name: String? = null,
    val mail: String? = null,
    val job: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val linkedIn: String? = null,
    val twitter: String? = null,
    val description: String? = null,
    val organization: String? = null,
    val isInvited: Boolean = false,
    val modifiedAt: String? = null,
)
