/*
 * Gathers the five SSO preview cases into one provider of SSO login models for previews.
 */
package com.m360.android.login.ui.login.sso

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginSsoUiModel

class SsoLoginProvider : PreviewParams<LoginSsoUiModel>(
    SsoDefault,
    SsoLoading,
    SsoFilled,
    SsoList,
    SsoInvalidEmail,
)
