/*
 * Preview variant that shows a consent error on top of the default model, with the message text
 * looked up by key through Strings.
 */
package com.m360.android.login.ui.changepassword

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel
import com.m360.mobile.util.ui.Strings

internal object ConsentErrorModel : PreviewParams.Data<ChangePasswordUiModel> {
    @Composable
    override fun value(): ChangePasswordUiModel = default.copy(
        consentError = Strings["error_should_give_explicit_consent"],
    )
}
