package com.m360.android.login.ui.login.start

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginUiModel

/**
 * Password login and self-registration notice on while magic link stays as in the default.
 */
internal object LoginFlagsMixed : PreviewParams.Data<Pair<LoginUiModel, Boolean>> {
    @Composable
    override fun value(): Pair<LoginUiModel, Boolean> = default.copy(
        isPasswordLoginVisible = true,
        isSelfRegistrationNoticeVisible = true
    ) to false
}
