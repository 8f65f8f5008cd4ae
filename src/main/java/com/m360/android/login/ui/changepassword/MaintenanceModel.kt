/*
 * Preview variant that sets the general error field to the maintenance description from Strings,
 * leaving the password and consent fields as in default.
 */
package com.m360.android.login.ui.changepassword

import androidx.compose.runtime.Composable

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModel
import com.m360.mobile.util.ui.Strings

internal object MaintenanceModel : PreviewParams.Data<ChangePasswordUiModel> {
    @Composable
    override fun value(): ChangePasswordUiModel = default.copy(
        error = Strings["error_maintenance_description"],
    )
}
