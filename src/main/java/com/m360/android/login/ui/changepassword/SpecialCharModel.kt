/*
 * Preview variant that sets the new-password error to the special-character message from Strings,
 * with the remaining fields copied from default.
 */
package com.m360.android.login.ui.changepassword

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel
import com.m360.mobile.util.ui.Strings

internal object SpecialCharModel : PreviewParams.Data<ChangePasswordUiModel> {
    @Composable
    override fun value(): ChangePasswordUiModel = default.copy(
        newPasswordError = Strings["account_creation_password_special_char"],
    )
}
