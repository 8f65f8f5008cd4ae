package com.m360.android.login.ui.login.start

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginUiModel

/**
 * Default model with passwordless and the primary button both turned on.
 */
internal object LoginFlagsOn : PreviewParams.Data<Pair<LoginUiModel, Boolean>> {
    @Composable
    override fun value(): Pair<LoginUiModel, Boolean> = default.copy(
        passwordless = true,
        displayPrimaryButton = true,
    ) to false
}
