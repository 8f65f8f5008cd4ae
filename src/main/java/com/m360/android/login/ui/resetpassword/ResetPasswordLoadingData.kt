/*
 * Supplies the loading preview as a copy of filled with isLoading true and every other field
 * unchanged, so it differs from the enabled preview only in the in-progress look.
 */
package com.m360.android.login.ui.resetpassword

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel

/**
 * Filled mail with isLoading set true, showing the in-progress state.
 */
internal object ResetPasswordLoadingData : PreviewParams.Data<ResetPasswordUiModel> {
    @Composable
    override fun value(): ResetPasswordUiModel = filled.copy(
        isLoading = true,
    )
}
