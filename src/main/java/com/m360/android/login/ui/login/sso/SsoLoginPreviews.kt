package com.m360.android.login.ui.login.sso

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.ui.M360LoginTheme
import com.m360.mobile.login.ui.login.LoginSsoUiModel
import com.m360.mobile.login.ui.login.SsoButtonUiModel

internal val default = LoginSsoUiModel(
    isInputLoginButtonEnabled = true
)

/**
 * The partial email sits beside the suggestions that start with it.
 */
internal val filled = default.copy(
    login = "mail@ex",
    knownLogins = listOf(
        "mail@example.com",
        "mail@exosphere.net",
    )
)

/**
 * Built from default rather than filled, so the SSO case shows a complete address and no
 * suggestions. showSelectSso is set along with the list.
 */
internal val ssos = default.copy(
    ssos = listOf(
        SsoButtonUiModel(
            url = "http://google.com",
            text = "GOOGLE SSO."
        ),
        SsoButtonUiModel(
            url = "http://google.com",
            text = "360 SSO."
        )
    ),
    login = "mail@example.com",
    showSelectSso = true
)

/**
 * Derived from filled so the loading state keeps the typed email and suggestions, and turns off
 * isInputLoginButtonEnabled.
 */
internal val loading = filled.copy(isInputLoginButtonEnabled = false, isLoading = true)

@PreviewLightDark
@Composable
fun SsoLoginPreview(
    @PreviewParameter(SsoLoginProvider::class)
    param: PreviewParams.Data<LoginSsoUiModel>
) {
    M360LoginTheme {
        // The surface fills the screen so the themed background appears behind the view.
        Surface(Modifier.fillMaxSize()) {
            // The callbacks do nothing, since a preview only renders the model.
            SsoLoginView(
                uiModel = param.value(),
                onLoginChange = {},
                onSsoSelectionClosed = {},
                onLoginForSsoEntered = {},
                onSsoSelected = {},
                onBack = {}
            )
        }
    }
}
