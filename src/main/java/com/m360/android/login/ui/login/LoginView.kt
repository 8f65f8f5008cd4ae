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
import com.m360.mobile.navigation.Navigation

@Composable
fun LoginView(
    uiModel: LoginUiModel,
    isLoading: Boolean,
    isChecked: Boolean?,
    email: String,
    onBack: () -> Unit,
    onDebugClicked: () -> Unit,
    onContinueWithLoginPasswordClicked: () -> Unit,
    onContinueWithSsoClicked: () -> Unit,
    onContinueWithMagicLinkClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Disabled on the start step, so system back falls through to the default handling there
    // instead of calling onBack.
    BackHandler(enabled = uiModel.canBack, onBack = onBack)
    // Background is applied before the bar paddings, so the app colour also fills behind the
    // status and navigation bars while the content stays inset.
    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(M360Theme.colors.backgroundApp)
                .statusBarsPadding()
                .navigationBarsPadding(),
    ) {
        when (uiModel.state) {
            LoginUiModel.State.START ->
                StartLoginView(
                    model = uiModel,
                    isLoading = isLoading,
                    onDebugClicked = onDebugClicked,
                    onContinueWithLoginPasswordClicked = onContinueWithLoginPasswordClicked,
                    onContinueWithSsoClicked = onContinueWithSsoClicked,
                    onContinueWithMagicLinkClicked = onContinueWithMagicLinkClicked,
                    isChecked = isChecked,
                )
            // SSO gets forwardNavigation as-is, without the cast used for the password step.
            LoginUiModel.State.SSO -> SsoLoginScreen(onBack, uiModel.forwardNavigation)
            // Precondition: forwardNavigation must be a Navigation in this state. The cast throws
            // otherwise, including when it is null.
            LoginUiModel.State.LOGIN_PASSWORD ->
                PasswordLoginScreen(email, onBack, uiModel.forwardNavigation as Navigation)
            LoginUiModel.State.MAGIC_LINK -> MagicLinkScreen(onBack)
        }
    }
}

// Back navigation is only handled once the user has left the start step.
private val LoginUiModel.canBack get() = state != LoginUiModel.State.START
