/*
 * Holds the seven editable text fields compared to detect unsaved profile edits.
 */
package com.m360.mobile.profile.ui.edit.presenter

internal data class Profile(
    val firstName: String,
    val lastName: String,
    val biography: String,
    val organization: String,
    val job: String,
    val phone: String,
    val linkedIn: String,
)
