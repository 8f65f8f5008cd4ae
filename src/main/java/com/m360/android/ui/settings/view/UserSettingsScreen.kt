/*
 * Renders the user settings screen with Jetpack Compose: a scaffold whose top bar reacts to
 * scrolling, a scrollable list of setting rows, and a footer with a logout button and the version
 * text. UserSettingsScreen owns the scroll state and derives the scrolled flag that it hands to
 * TopBar. UserSettingsRows decides from the ui models and flags which rows appear. Every user
 * action leaves through a callback parameter, so scroll position is the only state these
 * composables keep themselves.
 */
package com.m360.android.ui.settings.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.R
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.forum.ui.forum.presenter.ForumAutomatedTranslationSettingUiModel
import com.m360.mobile.sharedmode.core.entity.SharedModeStatus
import com.m360.mobile.usersettings.ui.UserSettingsUiModel

/**
 * Stateless apart from scrolling: the caller supplies the models, flags and version text and
 * handles each callback.
 */
@Suppress("LongParameterList")
@Composable
fun UserSettingsScreen(
    uiModel: UserSettingsUiModel,
    fatModel: ForumAutomatedTranslationSettingUiModel,
    isDeveloper: Boolean,
    hasNotificationsSettings: Boolean,
    version: String,
    onToggleSharedMode: (Boolean) -> Unit,
    onToggleExternal: (Boolean) -> Unit,
    onToggleFat: (Boolean) -> Unit,
    onDeveloper: () -> Unit,
    onNotificationsSettings: () -> Unit,
    onLogout: () -> Unit,
    onLink: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Created here rather than inside the scrolling column so that the top bar can read the same
    // scroll position.
    val scrollState = rememberScrollState()
    // derivedStateOf makes readers recompose only when the flag flips, not on every scrolled
    // pixel; for example, going from offset 0 to 1 flips it once, and 1 to 300 changes nothing.
    val isScrolled by remember {
        derivedStateOf { scrollState.value > 0 }
    }
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                isScrolled = isScrolled,
                onBack = onBack
            )
        }
    ) { padding ->
        Surface(modifier = Modifier.padding(padding)) {
            // The outer column holds no scroll of its own, so the spacer, logout button and
            // version text stay pinned below the rows.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives this column the height left over after the footer, and that
                // bounded height is what lets verticalScroll scroll the rows; without the weight
                // the footer would be pushed off screen by long content.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(scrollState),
                    horizontalAlignment = Alignment.Start
                ) {
                    // While loading, the rows are replaced entirely but the footer stays usable,
                    // so logout is reachable before the settings arrive.
                    if (uiModel.showLoading) {
                        LoadingView()
                    } else {
                        UserSettingsRows(
                            uiModel = uiModel,
                            fatModel = fatModel,
                            isDeveloper = isDeveloper,
                            hasNotificationsSettings = hasNotificationsSettings,
                            onToggleSharedMode = onToggleSharedMode,
                            onToggleExternal = onToggleExternal,
                            onToggleFat = onToggleFat,
                            onLink = onLink,
                            onDeveloper = onDeveloper,
                            onNotificationsSettings = onNotificationsSettings
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))
                // Styled as a tertiary button but tinted with the critical foreground color to
                // mark logout as destructive.
                M360Button(
                    modifier = Modifier.accessibilityId("disconnect"),
                    onClick = onLogout,
                    text = stringResource(R.string.log_out),
                    style = M360ButtonStyle.Tertiary,
                    textColor = M360Theme.colors.foregroundCriticalDefault
                )
                // Shows the version string exactly as given, with 16 dp padding on all sides.
                Text(
                    modifier = Modifier
                        .padding(16.dp),
                    text = version,
                    color = M360Theme.colors.foregroundNeutralSubtle,
                    style = M360Theme.typography.mediumCaptionRegular
                )
            }
        }
    }
}

/**
 * The ColumnScope receiver means this can only be called inside a Column; rows appear in the order
 * of the statements below.
 */
@Composable
fun ColumnScope.UserSettingsRows(
    uiModel: UserSettingsUiModel,
    fatModel: ForumAutomatedTranslationSettingUiModel,
    isDeveloper: Boolean,
    hasNotificationsSettings: Boolean,
    onToggleSharedMode: (Boolean) -> Unit,
    onToggleExternal: (Boolean) -> Unit,
    onToggleFat: (Boolean) -> Unit,
    onLink: (String) -> Unit,
    onDeveloper: () -> Unit,
    onNotificationsSettings: () -> Unit

) {
    // Optional rows depend on plain flags from the caller, not on uiModel.
    if (hasNotificationsSettings) {
        NotificationSettingsRow(
            onClick = onNotificationsSettings
        )
    }
    if (isDeveloper) {
        DeveloperSettingsRow(
            onClick = onDeveloper
        )
    }
    // Three outcomes: Disabled hides the row, Activated shows it checked, and any other status
    // shows it unchecked.
    if (uiModel.sharedModeStatus != SharedModeStatus.Disabled) {
        SharedModeSettingsRow(
            checked = uiModel.sharedModeStatus == SharedModeStatus.Activated,
            onToggle = onToggleSharedMode
        )
    }
    // Always shown, whatever the loading or model state, once the rows render.
    AutoOpenExternalSettingsRow(
        checked = uiModel.externalLinksAutomaticallyOpen,
        onToggle = onToggleExternal
    )
    // The switch shows the inverse of isDisabled. Other variants of the translation setting hide
    // the row.
    if (fatModel is ForumAutomatedTranslationSettingUiModel.Visible) {
        AutomatedTranslationSettingsRow(
            checked = !fatModel.isDisabled,
            onToggle = onToggleFat
        )
    }
    // Each link row exists only when its URL is non-null; the captured URL is what onLink
    // receives. An empty but non-null string still produces a row.
    uiModel.privacyPolicyUrl?.let {
        LinkSettingsRow(
            title = stringResource(id = R.string.privacy_policy_settings),
            painter = painterResource(id = R.drawable.ic_lock),
            onClick = {
                onLink(it)
            }
        )
    }
    uiModel.mobileTermsOfUseUrl?.let {
        LinkSettingsRow(
            title = stringResource(id = R.string.mobile_terms_of_use_settings),
            onClick = {
                onLink(it)
            }
        )
    }
    uiModel.platformTermsOfUseUrl?.let {
        LinkSettingsRow(
            title = stringResource(id = R.string.terms_of_use_settings),
            onClick = {
                onLink(it)
            }
        )
    }
    uiModel.moderationCharterUrl?.let {
        LinkSettingsRow(
            title = stringResource(id = R.string.moderation_charter_settings),
            onClick = {
                onLink(it)
            }
        )
    }
    // Built from SettingsRow directly, not LinkSettingsRow, so both the start icon and the title
    // can take the critical color.
    uiModel.accountDeletionUrl?.let {
        // Read once so the icon tint and title color match; the trailing arrow keeps its default
        // tint.
        val color = M360Theme.colors.foregroundCriticalDefault
        SettingsRow(
            title = stringResource(id = R.string.delete_account_settings),
            icon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_user_delete),
                    contentDescription = null,
                    tint = color
                )
            },
            endIcon = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null
                )
            },
            onClick = {
                onLink(it)
            },
            titleColor = color
        )
    }
}

/**
 * Top bar pairs the collapsing toolbar with a thin divider, both spanning full width.
 */
@Composable
private fun TopBar(isScrolled: Boolean, onBack: () -> Unit) {
    // statusBarsPadding keeps the toolbar below the system status bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
    ) {
        // isScrolled comes from UserSettingsScreen and is true as soon as the rows are scrolled
        // off the top.
        CollapsingToolbar(
            title = stringResource(id = R.string.profile_settings),
            isScrolled = isScrolled,
            onBackClicked = onBack,
            modifier = Modifier.fillMaxWidth()
        )
        TabRowDefaults.Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = M360Theme.colors.borderNeutralSubtle
        )
    }
}

/**
 * Previews only the theme wrapper; its content is empty, so it draws just the background.
 */
@Preview(showBackground = true)
@Composable
fun UserSettingsPreview() {
    M360Theme {
    }
}
