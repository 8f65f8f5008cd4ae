/*
 * Builds the first login screen from a LoginUiModel. A scrolling, width-capped column holds the
 * logo, titles and one button per sign-in route the model enables. A loading indicator and three
 * closable banners are layered over it in the enclosing Box. Each element's visibility comes from
 * model flags or parameters on every recomposition, and the only local state is which banners were
 * closed. Clicks go straight out through the callback lambdas.
 */
package com.m360.android.login.ui.login.start

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.LocalElementMargin
import com.m360.android.design.compose.theme.LocalMaxElementWidth
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.CompanyLogo
import com.m360.mobile.login.ui.login.LoginUiModel

/**
 * First login step: the ways to sign in that the model offers (SSO, password, magic link), with
 * the offline, deep link, self-registration and expired magic link banners.
 */
@Composable
fun StartLoginView(
    model: LoginUiModel,
    isDebugSettingsAvailable: Boolean,
    onDebugClicked: () -> Unit,
    onContinueWithLoginPasswordClicked: () -> Unit,
    onContinueWithSsoClicked: () -> Unit,
    onContinueWithMagicLinkClicked: () -> Unit,
    showExpiredMagicLinkError: Boolean,
) {
    // remember keeps these close flags across recompositions but not across leaving the
    // composition or activity recreation. Nothing resets them, so a closed banner stays hidden
    // while this view stays composed.
    var isMagicLinkErrorClosed by remember { mutableStateOf(false) }
    var isDeeplinkBannerClosed by remember { mutableStateOf(false) }
    var isSelfRegistrationClosed by remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .verticalScroll(rememberScrollState())
                .padding(LocalElementMargin.current)
                .widthIn(max = LocalMaxElementWidth.current)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CompanyLogo()
            WelcomeTitle()
            // The subtitle and the SSO button both depend on a non-empty ssos list.
            if (model.ssos.isNotEmpty()) WelcomeSubtitle(model.ssoTitle)
            if (model.isOffline) OfflineBanner()
            if (model.ssos.isNotEmpty()) {
                // singleOrNull gives the lone SSO's text for one entry and null for zero or
                // several, which falls back to the generic title. For example, ssos = [A] shows
                // A's text, while [A, B] shows sso_login_title. The button is disabled while
                // loading or offline.
                M360Button(
                    text = model.ssos.singleOrNull()?.text ?: stringResource(R.string.sso_login_title),
                    style = M360ButtonStyle.Primary,
                    onClick = onContinueWithSsoClicked,
                    isEnabled = !model.isLoading && !model.isOffline,
                    modifier = Modifier.fillMaxWidth(),
                )
                // skipDivider is true when no password button follows the separator.
                Separator(model.state, skipDivider = !model.isPasswordLoginVisible)
            }
            if (model.isPasswordLoginVisible) {
                // Primary only when there is no SSO button, so SSO takes the primary slot when
                // present. Unlike the other routes, this button stays enabled offline and only
                // waits on loading.
                M360Button(
                    text = stringResource(R.string.log_in),
                    style = if (model.ssos.isEmpty()) M360ButtonStyle.Primary else M360ButtonStyle.Secondary,
                    onClick = onContinueWithLoginPasswordClicked,
                    isEnabled = !model.isLoading,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            if (model.isMagicLinkAvailable) {
                M360Button(
                    text = stringResource(R.string.magic_link_button_title),
                    style = M360ButtonStyle.Tertiary,
                    onClick = onContinueWithMagicLinkClicked,
                    isEnabled = !model.isLoading && !model.isOffline,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            DebugButton(visible = isDebugSettingsAvailable, onClick = onDebugClicked)
        }
        // Added after the column in the Box, so it draws on top of the buttons.
        if (model.isLoading) {
            LoadingView(modifier = Modifier.align(Alignment.Center))
        }
        // The banners come last, so they draw over everything else. Each one needs its condition
        // true and its close flag still false.
        MagicLinkErrorBanner(
            visible = showExpiredMagicLinkError && !isMagicLinkErrorClosed,
            onClosed = { isMagicLinkErrorClosed = true },
        )
        // Any non-null forwardNavigation shows the deep link banner.
        DeeplinkBanner(
            visible = model.forwardNavigation != null && !isDeeplinkBannerClosed,
            onClosed = { isDeeplinkBannerClosed = true },
        )
        SelfRegistrationErrorBanner(
            visible = model.isSelfRegistrationNoticeVisible && !isSelfRegistrationClosed,
            onClosed = { isSelfRegistrationClosed = true },
        )
    }
}
