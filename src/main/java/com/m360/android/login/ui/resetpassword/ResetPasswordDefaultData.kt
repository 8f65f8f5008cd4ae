/*
 * Gives previews a ResetPasswordUiModel. value is @Composable so preview code can call it during
 * composition, and it returns default unchanged.
 */
package com.m360.android.login.ui.resetpassword

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel

/**
 * Empty state: returns the shared default model without changes.
 */
internal object ResetPasswordDefaultData : PreviewParams.Data<ResetPasswordUiModel> {
    @Composable
    override fun value(): ResetPasswordUiModel = default
}
