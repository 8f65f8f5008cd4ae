package com.m360.android.login.ui.login.password

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginPasswordUiModel
import com.m360.mobile.util.ui.Strings

/**
 * Each entry is one preview case. The invalid-email case derives from filled, so only that one
 * field differs from the filled state (password visibility is the view's own state, not the
 * model's).
 */
class PasswordLoginProvider : PreviewParams<LoginPasswordUiModel>(
    PreviewParams.Data { default },
    PreviewParams.Data { filled },
    PreviewParams.Data { loading },
    PreviewParams.Data { filled.copy(error = Strings["error_invalid_email_address"]) },
)
