/*
 * Preview variant that marks the old-password field with the incorrect-password message fetched by
 * key from Strings, while every other field keeps its default value.
 */
package com.m360.android.login.ui.changepassword

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel
import com.m360.mobile.util.ui.Strings

internal object IncorrectPasswordModel : PreviewParams.Data<ChangePasswordUiModel> {
    @Composable
    override fun value(): ChangePasswordUiModel = default.copy(
        oldPasswordError = Strings["error_incorrect_password"],
    )
}
