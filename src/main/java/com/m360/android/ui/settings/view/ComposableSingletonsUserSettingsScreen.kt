/*
 * Provides an external-link icon lambda and a preview of the user settings screen, built from a
 * fixed sample UI model. Every screen parameter gets a sample value or a no-op callback, so the
 * preview renders one static state.
 */
package com.m360.android.ui.settings.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.m360.android.R
import com.m360.mobile.forum.ui.forum.presenter.ForumAutomatedTranslationSettingUiModel
import com.m360.mobile.sharedmode.core.entity.SharedModeStatus
import com.m360.mobile.usersettings.ui.UserSettingsUiModel

/**
 * A null content description marks this icon as decorative for accessibility.
 */
internal val userSettingsExternalIcon = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_external),
        contentDescription = null
    )
}
internal val userSettingsScreenPreview = @Composable {
    // Sample state: shared mode activated, external links not auto-opened, automated translation
    // visible and enabled, developer true and notification settings false.
    UserSettingsScreen(
        uiModel = UserSettingsUiModel(
            sharedModeStatus = SharedModeStatus.Activated,
            privacyPolicyUrl = "https://example.com/privacy",
            mobileTermsOfUseUrl = "https://example.com/mobile-terms",
            platformTermsOfUseUrl = "https://example.com/platform-terms",
            moderationCharterUrl = "https://example.com/moderation-charter",
            accountDeletionUrl = "https://example.com/account-deletion",
            externalLinksAutomaticallyOpen = false,
        ),
        fatModel = ForumAutomatedTranslationSettingUiModel.Visible(
            isDisabled = false
        ),
        isDeveloper = true,
        hasNotificationsSettings = false,
        version = "8.25.1",
        onBack = {},
        onToggleSharedMode = {},
        onToggleExternal = {},
        onToggleFat = {},
        onDeveloper = {},
        onLogout = {},
        onNotificationsSettings = {},
        onLink = {},
    )
}
