package com.m360.android.login.ui.login.start

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginUiModel

/**
 * Default model with magic link and password login both turned on.
 */
internal object LoginFlagsOn : PreviewParams.Data<Pair<LoginUiModel, Boolean>> {
    @Composable
    override fun value(): Pair<LoginUiModel, Boolean> = default.copy(
        isMagicLinkAvailable = true,
        isPasswordLoginVisible = true,
    ) to false
}
