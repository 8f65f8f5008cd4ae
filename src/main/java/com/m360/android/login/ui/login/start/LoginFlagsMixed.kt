package com.m360.android.login.ui.login.start

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginUiModel

/**
 * Primary button and signup on while passwordless stays as in the default.
 */
internal object LoginFlagsMixed : PreviewParams.Data<Pair<LoginUiModel, Boolean>> {
    @Composable
    override fun value(): Pair<LoginUiModel, Boolean> = default.copy(
        displayPrimaryButton = true,
        signup = true
    ) to false
}
