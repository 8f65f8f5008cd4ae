/*
 * Supplies the default model through a no-argument copy, which gives a new instance with the same
 * field values as DefaultModel's.
 */
package com.m360.android.login.ui.changepassword

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel

internal object DefaultCopyModel : PreviewParams.Data<ChangePasswordUiModel> {
    @Composable
    override fun value(): ChangePasswordUiModel = default.copy()
}
