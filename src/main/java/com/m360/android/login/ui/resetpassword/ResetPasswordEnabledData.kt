/*
 * Supplies the enabled preview state as a copy of filled with isLoading forced to false, so the
 * preview stays submittable whatever filled itself sets.
 */
package com.m360.android.login.ui.resetpassword

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel

/**
 * Filled mail, not loading, showing the submittable state.
 */
internal object ResetPasswordEnabledData : PreviewParams.Data<ResetPasswordUiModel> {
    @Composable
    override fun value(): ResetPasswordUiModel = filled.copy(
        isLoading = false,
    )
}
