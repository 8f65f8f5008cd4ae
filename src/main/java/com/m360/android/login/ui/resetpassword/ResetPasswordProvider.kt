package com.m360.android.login.ui.resetpassword

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel

/**
 * Variants are listed in this order: default, enabled, loading, email error, general error.
 */
class ResetPasswordProvider : PreviewParams<ResetPasswordUiModel>(
    ResetPasswordProvider1,
    ResetPasswordProvider2,
    ResetPasswordProvider3,
    ResetPasswordProvider4,
    ResetPasswordProvider5,
)
