/*
 * Holds the editable profile fields as nullable strings, which the repository passes one by one to
 * the profile API.
 */
package com.m360.mobile.profile.core.model

data class UserProfileUpdate(
    val firstName: String?,
    val lastName: String?,
    val description: String?,
    val job: String?,
    val organization: String?,
    val phone: String?,
    val linkedIn: String?,
)
