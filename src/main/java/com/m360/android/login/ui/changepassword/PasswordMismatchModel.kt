/*
 * Preview variant that puts the passwords-don't-match prompt from Strings on the repeated
 * new-password field, with all other fields unchanged from default.
 */
package com.m360.android.login.ui.changepassword

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel
import com.m360.mobile.util.ui.Strings

internal object PasswordMismatchModel : PreviewParams.Data<ChangePasswordUiModel> {
    @Composable
    override fun value(): ChangePasswordUiModel = default.copy(
        repeatNewPasswordError = Strings["prompt_passwords_dont_match"],
    )
}
