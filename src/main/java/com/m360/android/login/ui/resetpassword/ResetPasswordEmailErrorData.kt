/*
 * Supplies one preview state for the reset-password screen by copying the shared filled model and
 * setting only fieldError to the invalid-address string, so every other field stays as filled has
 * it.
 */
package com.m360.android.login.ui.resetpassword

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel
import com.m360.mobile.util.ui.Strings

/**
 * Filled mail with fieldError set, so the field-level error is shown.
 */
internal object ResetPasswordEmailErrorData : PreviewParams.Data<ResetPasswordUiModel> {
    @Composable
    override fun value(): ResetPasswordUiModel = filled.copy(
        fieldError = Strings.get("error_invalid_email_address"),
    )
}
