/*
 * Adds two magic-link messages to the login error mapper, each looked up from Strings again on
 * every read.
 */
package com.m360.mobile.login.ui.login

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.ui.Strings

class MagicLinkLoginErrorUiModelMapper(
    errorUiModelMapper: ErrorUiModelMapper
) : LoginErrorUiModelMapper(errorUiModelMapper) {

    val invalidEmailError: String
        get() = Strings.get("error_invalid_email_address")

    val noMagicLinkError: String
        get() = Strings.get("error_no_magic_link")
}
