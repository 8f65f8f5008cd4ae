/*
 * Holds the editable profile text fields, each nullable so an unset value stays null.
 */
package com.m360.android.profile.edit.model

data class EditedProfile(
    val firstName: String?,
    val lastName: String?,
    val description: String?,
    val job: String?,
    val organization: String?,
    val phone: String?,
    val twitter: String?,
    val linkedIn: String?,
)
