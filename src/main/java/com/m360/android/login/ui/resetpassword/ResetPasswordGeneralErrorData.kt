/*
 * Supplies the banner-error preview as a copy of filled whose bannerError holds the maintenance
 * description string, leaving fieldError as filled has it, so the two error placements can be
 * previewed apart.
 */
package com.m360.android.login.ui.resetpassword

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.resetpassword.ResetPasswordUiModel
import com.m360.mobile.util.ui.Strings

/**
 * Filled mail with bannerError set, rather than a field error.
 */
internal object ResetPasswordGeneralErrorData : PreviewParams.Data<ResetPasswordUiModel> {
    @Composable
    override fun value(): ResetPasswordUiModel = filled.copy(
        bannerError = Strings.get("error_maintenance_description"),
    )
}
