/*
 * Preview variant with a consent error on top of the default model, using a fixed literal instead
 * of a Strings lookup.
 */
package com.m360.android.login.ui.changepassword

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel

internal object ConsentPromptModel : PreviewParams.Data<ChangePasswordUiModel> {
    @Composable
    override fun value(): ChangePasswordUiModel = default.copy(
        consentError = "Please consent",
    )
}
