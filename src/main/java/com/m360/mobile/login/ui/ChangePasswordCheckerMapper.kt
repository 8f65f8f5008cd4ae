/*
 * Turns a password-check result into the localized message to show, or null when the check passed.
 */
package com.m360.mobile.login.ui

import com.m360.mobile.login.core.interactor.ChangePasswordInputChecker
import com.m360.mobile.util.ui.Strings

class ChangePasswordCheckerMapper() {
    fun getPasswordErrorText(result: ChangePasswordInputChecker.Result): String? {
        // Any result other than Failure yields null, so no error text is shown.
        val error = (result as? ChangePasswordInputChecker.Result.Failure)?.error ?: return null
        return when (error) {
            is ChangePasswordInputChecker.Error.TooShort ->
                Strings.format("password_too_short_formatted", error.minimumLength)

            is ChangePasswordInputChecker.Error.TooSimple ->
                Strings.get("password_too_simple")

            is ChangePasswordInputChecker.Error.PasswordDontMatch ->
                Strings.get("prompt_passwords_dont_match")
        }
    }
}
