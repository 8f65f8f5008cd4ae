/*
 * Gathers all eight start-screen preview cases, each a login model paired with a Boolean, into one
 * provider.
 */
package com.m360.android.login.ui.login.start

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.login.ui.login.LoginUiModel

class LoginProvider : PreviewParams<Pair<LoginUiModel, Boolean>>(
    LoginFromId,
    LoginDefault,
    LoginFlagsOn,
    LoginFlagsMixed,
    LoginSso,
    LoginSsos,
    LoginChecked,
    LoginDeepLink,
)
