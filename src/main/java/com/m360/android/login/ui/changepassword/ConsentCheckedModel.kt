package com.m360.android.login.ui.changepassword

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel

/**
 * Consent given (validation enabled) with no error, the state the consent error variants are
 * compared against.
 */
internal object ConsentCheckedModel : PreviewParams.Data<ChangePasswordUiModel> {
    @Composable
    override fun value(): ChangePasswordUiModel = default.copy(
        isValidationButtonEnabled = true,
    )
}
