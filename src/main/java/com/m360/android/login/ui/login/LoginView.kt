/*
 * Shows the login flow as one full-screen box that draws a single sub-screen picked from the
 * model's state: start, SSO, password or magic link. The start view gets the debug flag and every
 * continue callback, so each choice there goes back to the caller. SSO and password also get the
 * model's forwardNavigation and the same onBack. The password screen alone gets companyId.
 */
package com.m360.android.login.ui.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.login.ui.login.magiclink.MagicLinkScreen
import com.m360.android.login.ui.login.password.PasswordLoginScreen
import com.m360.android.login.ui.login.sso.SsoLoginScreen
import com.m360.android.login.ui.login.start.StartLoginView
import com.m360.mobile.login.ui.login.LoginUiModel

@Composable
fun LoginView(
    model: LoginUiModel,
    isDebugSettingsAvailable: Boolean,
    showExpiredMagicLinkError: Boolean?,
    companyId: String?,
    onBack: () -> Unit,
    onDebugSettings: () -> Unit,
    onContinueWithPassword: () -> Unit,
    onContinueWithSso: () -> Unit,
    onContinueWithMagicLink: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When the state is START the handler is disabled, so a system back press passes to whatever
    // handler sits below it instead of calling onBack.
    BackHandler(enabled = model.canBack, onBack = onBack)
    // The background comes before the bar paddings, so the colour fills behind the status and
    // navigation bars while the content stays inside them.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(M360Theme.colors.backgroundApp)
                .statusBarsPadding()
                .navigationBarsPadding(),
    ) {
        when (model.state) {
            // A null expired-link flag becomes false through the == true check, so the error shows
            // only when the flag is explicitly true.
            LoginUiModel.State.START ->
                StartLoginView(
                    model = model,
                    isDebugSettingsAvailable = isDebugSettingsAvailable,
                    onDebugClicked = onDebugSettings,
                    onContinueWithLoginPasswordClicked = onContinueWithPassword,
                    onContinueWithSsoClicked = onContinueWithSso,
                    onContinueWithMagicLinkClicked = onContinueWithMagicLink,
                    showExpiredMagicLinkError = showExpiredMagicLinkError == true,
                )
            LoginUiModel.State.SSO -> SsoLoginScreen(onBack, model.forwardNavigation)
            LoginUiModel.State.LOGIN_PASSWORD ->
                PasswordLoginScreen(companyId, onBack, model.forwardNavigation)
            // This screen gets only onBack, with no forward navigation.
            LoginUiModel.State.MAGIC_LINK -> MagicLinkScreen(onBack)
        }
    }
}

// Back navigation is only handled once the user has left the start step.
private val LoginUiModel.canBack get() = state != LoginUiModel.State.START
