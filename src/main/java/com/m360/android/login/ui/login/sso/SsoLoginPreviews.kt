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

private val default = LoginSsoUiModel(
    shouldUseLastLogin = true
)

/**
 * The partial email sits beside the suggestions that start with it.
 */
private val filled = default.copy(
    email = "mail@ex",
    suggestions = listOf(
        "mail@example.com",
        "mail@exosphere.net",
    )
)

/**
 * Built from default rather than filled, so the SSO case shows a complete address and no
 * suggestions. showSsos is set along with the list.
 */
private val ssos = default.copy(
    ssos = listOf(
        SsoButtonUiModel(
            imageUrl = "http://google.com",
            label = "GOOGLE SSO."
        ),
        SsoButtonUiModel(
            imageUrl = "http://google.com",
            label = "360 SSO."
        )
    ),
    email = "mail@example.com",
    showSsos = true
)

/**
 * Derived from filled so the loading state keeps the typed email and suggestions, and turns off
 * shouldUseLastLogin.
 */
private val loading = filled.copy(shouldUseLastLogin = false, loading = true)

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
                model = param.value(),
                onEmailChanged = {},
                onSuggestionClicked = {},
                onNextClicked = {},
                onSsoClicked = {},
                onPasswordLoginClicked = {}
            )
        }
    }
}
