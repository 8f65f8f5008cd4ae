/*
 * Builds the single-sign-on login screen. SsoLoginScreen gets a presenter kept in a view model,
 * starts it with the optional deep link, and passes the navigation events it emits to a
 * LoginNavigator built for the current Activity. It collects the presenter's UI model as Compose
 * state and hands it, with presenter methods as callbacks, to the stateless SsoLoginView. That
 * view puts the login input inside a bottom sheet of SSO choices and overlays a loading indicator
 * while loading.
 */
package com.m360.android.login.ui.login.sso

import android.app.Activity

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.R
import com.m360.android.login.ui.login.component.ContinueLoginLayout
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.login.navigation.LoginNavigator
import com.m360.mobile.login.ui.login.LoginSsoUiModel
import com.m360.mobile.login.ui.login.SsoLoginPresenter

import kotlinx.coroutines.flow.collectLatest

import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun SsoLoginScreen(onBack: () -> Unit, link: ExternalNavigation.DeepLink?) {
    // The cast requires the composition's context to be an Activity itself, because the navigator
    // is built from it; any other context makes this line throw.
    val context = LocalContext.current as Activity
    val navigator = koinInject<LoginNavigator> { parametersOf(context) }
    val presenter = presenterInViewModel<SsoLoginPresenter>(
        createPresenter = { koin, scope ->
            koin.get<SsoLoginPresenter> { parametersOf(scope) }
        },
        startPresenter = {
            start(link)
        },
        bindNavigations = listOf<suspend SsoLoginPresenter.() -> Unit>(
            {
                // collectLatest cancels the handling of an earlier event if a newer one arrives
                // before it finishes.
                navigation.collectLatest {
                    navigator.navigate(it)
                }
            },
        ),
    )

    // Each new model from the presenter triggers recomposition of the view below.
    val uiModel by presenter.uiModel.collectAsState()

    SsoLoginView(
        uiModel = uiModel,
        onBack = onBack,
        onSsoSelected = presenter::onSsoSelected,
        onSsoSelectionClosed = presenter::onSsoSelectionClosed,
        onLoginChange = presenter::onLoginInputChanged,
        onLoginForSsoEntered = presenter::onConfirm,
    )
}

/**
 * Holds no state of its own: it renders only the given model and reports user actions through the
 * callbacks.
 */
@Composable
fun SsoLoginView(
    uiModel: LoginSsoUiModel,
    onBack: () -> Unit,
    onSsoSelected: (String) -> Unit,
    onSsoSelectionClosed: () -> Unit,
    onLoginChange: (String) -> Unit,
    onLoginForSsoEntered: () -> Unit,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        SsoModalBottomSheet(
            ssos = uiModel.ssos,
            isVisible = uiModel.showSelectSso,
            onSsoSelected = onSsoSelected,
            onSsoSelectionClosed = onSsoSelectionClosed,
        ) {
            ContinueLoginLayout(
                title = stringResource(R.string.sso_login_title),
                onBack = onBack,
            ) {
                // Input is locked while loading; the button's state comes separately from the
                // model.
                SsoInputLogin(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    login = uiModel.login,
                    errorMessage = uiModel.error,
                    isEnabled = !uiModel.isLoading,
                    isButtonEnabled = uiModel.isInputLoginButtonEnabled,
                    suggestions = uiModel.knownLogins,
                    onLoginChange = onLoginChange,
                    isVisible = true,
                    onLoginForSsoEntered = onLoginForSsoEntered,
                )
            }
        }
        // The indicator is declared after the sheet, so the Box draws it on top of the sheet.
        if (uiModel.isLoading) {
            LoadingView(
                modifier = Modifier
                    .align(Alignment.Center),
            )
        }
    }
}

/**
 * Renders the shared SSO login preview with sample models supplied by SsoLoginProvider.
 */
@Composable
private fun SmallPhonePreview(@PreviewParameter(SsoLoginProvider::class) data: PreviewParams.Data<LoginSsoUiModel>) {
    SsoLoginPreview(data)
}
