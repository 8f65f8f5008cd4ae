/*
 * Lists five ResetPasswordUiModel data sets that ResetPasswordPreview receives through its
 * PreviewParameter annotation.
 */
package com.m360.android.login.ui.resetpassword

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel

class ResetPasswordProvider : PreviewParams<ResetPasswordUiModel>(
    ResetPasswordDefaultData,
    ResetPasswordEnabledData,
    ResetPasswordLoadingData,
    ResetPasswordEmailErrorData,
    ResetPasswordGeneralErrorData,
)
