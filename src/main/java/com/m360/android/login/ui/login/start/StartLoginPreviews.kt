/*
 * Defines sample LoginUiModel values for previews and a composable that draws StartLoginView
 * inside M360LoginTheme and a Surface. The composable gets a model and Boolean pair from
 * LoginProvider.
 */
package com.m360.android.login.ui.login.start

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.ui.M360LoginTheme
import com.m360.mobile.login.ui.login.LoginUiModel
import com.m360.mobile.login.ui.login.SsoButtonUiModel

internal val default = LoginUiModel.default()
/**
 * Built from default, so only ssoTitle and ssos change, with exactly one SSO button.
 */
internal val sso = default.copy(
    ssoTitle = "Single SSO",
    ssos = listOf(
        SsoButtonUiModel("http://google.com", "GOOGLE SSO.")
    )
)
/**
 * Copies sso rather than default, so only ssoTitle and ssos differ; both buttons reuse one
 * link.
 */
internal val ssos = sso.copy(
    ssoTitle = "Many SSOs",
    ssos = listOf(
        SsoButtonUiModel("http://google.com", "GOOGLE SSO."),
        SsoButtonUiModel("http://google.com", "360 SSO."),
    )
)

@Composable
fun StartLoginPreview(
    @PreviewParameter(LoginProvider::class) param: PreviewParams.Data<Pair<LoginUiModel, Boolean>>,
) {
    M360LoginTheme {
        Surface {
            // value() is called twice on the same param, once for each half of the pair; the
            // Boolean goes in as the last argument.
            val model = param.value().first
            val isOrg = param.value().second
            // The second argument is fixed to false and all four callbacks are empty lambdas, so
            // interacting with the preview does nothing.
            StartLoginView(
                model,
                false,
                {},
                {},
                {},
                {},
                isOrg,
            )
        }
    }
}
