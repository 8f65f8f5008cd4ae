/*
 * Holds the state the user settings screen renders: shared mode status, the link-opening
 * preference, nullable legal and account URLs, and message and loading flags.
 */
package com.m360.mobile.usersettings.ui

import com.m360.mobile.sharedmode.core.entity.SharedModeStatus

data class UserSettingsUiModel(
    val sharedModeStatus: SharedModeStatus,
    val externalLinksAutomaticallyOpen: Boolean,
    val privacyPolicyUrl: String?,
    val mobileTermsOfUseUrl: String?,
    val platformTermsOfUseUrl: String?,
    val moderationCharterUrl: String?,
    val accountDeletionUrl: String?,
    val showSharedModeEnabledMessage: Boolean = false,
    val showLoading: Boolean = false,
)
