/*
 * Provides an empty and a mail-filled ResetPasswordUiModel, and a composable that draws
 * ResetPasswordView under M360Theme for a model from ResetPasswordProvider.
 */
package com.m360.android.login.ui.resetpassword

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel

internal val default = ResetPasswordUiModel()
internal val filled = ResetPasswordUiModel(mail = "mail@example.com")

@Composable
fun ResetPasswordPreview(
    @PreviewParameter(ResetPasswordProvider::class) param: PreviewParams.Data<ResetPasswordUiModel>,
) {
    M360Theme {
        // Inside with, both mail and this come from one model, so the mail shown always matches
        // it; all five callbacks are empty lambdas.
        with(param.value()) {
            ResetPasswordView(
                mail,
                this,
                {},
                { },
                {},
                { },
                { },
            )
        }
    }
}
