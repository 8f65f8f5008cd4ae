/*
 * Holds the shared-mode state and the optional privacy link that the settings screen shows.
 */
package com.m360.android.navigation.settings.model

data class SettingsUiModel(
    val isSharedModeEnabled: Boolean,
    val isPrivacyPolicyUrlVisible: Boolean,
    val privacyPolicyUrl: String?
)
