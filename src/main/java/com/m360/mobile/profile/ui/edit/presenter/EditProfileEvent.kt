/*
 * Describes the two one-off events the edit-profile presenter emits: quitting, and changing the
 * password.
 */
package com.m360.mobile.profile.ui.edit.presenter

sealed class EditProfileEvent {
    data class Quit(val isProfileUpdated: Boolean) : EditProfileEvent()

    data object ChangePassword : EditProfileEvent()
}
