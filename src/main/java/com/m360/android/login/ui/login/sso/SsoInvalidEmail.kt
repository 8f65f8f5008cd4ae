/*
 * Builds an invalid-email preview case from the filled SSO model.
 */
package com.m360.android.login.ui.login.sso

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginSsoUiModel
import com.m360.mobile.util.ui.Strings

internal object SsoInvalidEmail : PreviewParams.Data<LoginSsoUiModel> {
    /**
     * Copies the filled model, empties the SSO list and sets the error text, which is looked up by
     * key from string resources.
     */
    @Composable
    override fun value(): LoginSsoUiModel = filled.copy(
        ssos = emptyList(),
        error = Strings.get("error_invalid_email_address")
    )
}
