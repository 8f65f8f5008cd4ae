/*
 * Renders ChangePasswordView inside the login theme for Compose previews, once per model supplied
 * by ChangePasswordProvider, and defines the base model that the variants copy from.
 */
package com.m360.android.login.ui.changepassword

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.login.ui.M360LoginTheme
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel

/**
 * Shared baseline with only the consent message set; each variant object derives from it by
 * copying.
 */
internal val default = ChangePasswordUiModel(
    consentMessage = "I agree to the <b><a href=\"\">privacy policy</a></b> and <a href=\"\">terms of use</a>",
)

@Preview
@Composable
fun ChangePasswordPreview(
    @PreviewParameter(ChangePasswordProvider::class)
    param: PreviewParams.Data<ChangePasswordUiModel>,
) {
    M360LoginTheme {
        Surface {
            // The callbacks are empty, so interacting with the preview changes nothing.
            ChangePasswordView(
                uiModel = param.value(),
                onPasswordValidation = {},
                onOldPasswordUpdate = {},
                onLink = {},
                onCookiePolicy = {},
            )
        }
    }
}
