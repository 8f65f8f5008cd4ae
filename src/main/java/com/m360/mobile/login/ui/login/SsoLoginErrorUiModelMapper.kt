/*
 * Adds two SSO-specific error messages to LoginErrorUiModelMapper, and each getter looks its
 * string up again on every read.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.ui.Strings

class SsoLoginErrorUiModelMapper(errorUiModelMapper: ErrorUiModelMapper) : LoginErrorUiModelMapper(errorUiModelMapper) {

    val noSsoForEmailError: String
        get() = Strings.get("error_login_no_sso_for_email")

    val resignedCompanyError: String
        get() = Strings.get("error_login_resigned_company")
}
