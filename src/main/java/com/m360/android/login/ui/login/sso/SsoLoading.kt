/*
 * Supplies the package-level loading model, unchanged, as a preview case for the SSO login screen.
 */
package com.m360.android.login.ui.login.sso

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginSsoUiModel

internal object SsoLoading : PreviewParams.Data<LoginSsoUiModel> {
    @Composable
    override fun value(): LoginSsoUiModel = loading
}
