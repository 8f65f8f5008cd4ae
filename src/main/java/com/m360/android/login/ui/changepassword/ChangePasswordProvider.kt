/*
 * Collects nine preview variants of the change-password model into the provider that
 * ChangePasswordPreview reads through its preview parameter.
 */
package com.m360.android.login.ui.changepassword

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel

class ChangePasswordProvider : PreviewParams<ChangePasswordUiModel>(
    DefaultModel,
    DefaultCopyModel,
    ConsentPromptModel,
    ConsentCheckedModel,
    ConsentErrorModel,
    IncorrectPasswordModel,
    SpecialCharModel,
    PasswordMismatchModel,
    MaintenanceModel,
)
