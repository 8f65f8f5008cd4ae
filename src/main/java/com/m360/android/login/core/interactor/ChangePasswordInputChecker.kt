/*
 * Validates a change-password form and reports every problem at once rather than stopping at the
 * first. Each field check returns a nullable error, listOfNotNull drops the passing ones, and an
 * empty list becomes Success while any remainder becomes a Failure carrying them. The old and new
 * passwords go through the same PasswordInputChecker instance, and its two errors are mapped to
 * old- or new-specific values.
 */
package com.m360.android.login.core.interactor

import com.m360.android.login.core.model.ChangePasswordUserInput

class ChangePasswordInputChecker {
    private val passwordInputChecker = PasswordInputChecker()

    fun check(
        input: ChangePasswordUserInput,
        isExplicitConsentNeeded: Boolean,
        isPasswordRestriction: Boolean,
    ): Result {
        // The order of these calls fixes the order of errors in Failure (old, new, repeat,
        // consent), and each field yields at most one error, so the list holds at most four
        // entries.
        val errors = listOfNotNull(
            getOldPasswordError(input.oldPassword, isPasswordRestriction),
            getNewPasswordError(input.oldPassword, input.newPassword, isPasswordRestriction),
            getRepeatNewPasswordError(input.newPassword, input.newPasswordRepeat),
            getExplicitConsentError(input.isTermsAccepted, isExplicitConsentNeeded),
        )

        return if (errors.isEmpty()) {
            Result.Success
        } else {
            Result.Failure(errors)
        }
    }

    private fun getOldPasswordError(password: String, isPasswordRestriction: Boolean): Error? {
        return when (val response = passwordInputChecker.checkPassword(password, isPasswordRestriction)) {
            is PasswordInputChecker.Response.Success -> null
            is PasswordInputChecker.Response.Failure -> when (response.error) {
                PasswordInputChecker.Error.TOO_SHORT -> Error.OLD_PASSWORD_TOO_SHORT
                PasswordInputChecker.Error.NOT_ENOUGH_SPECIAL_CHAR -> Error.OLD_PASSWORD_TOO_SIMPLE
            }
        }
    }

    private fun getNewPasswordError(
        oldPassword: String,
        newPassword: String,
        isPasswordRestriction: Boolean,
    ): Error? =
        if (oldPassword == newPassword) {
            Error.NEW_PASSWORD_MATCH_OLD_PASSWORD
        } else {
            when (val response = passwordInputChecker.checkPassword(newPassword, isPasswordRestriction)) {
                is PasswordInputChecker.Response.Success -> null
                is PasswordInputChecker.Response.Failure -> when (response.error) {
                    PasswordInputChecker.Error.TOO_SHORT -> Error.NEW_PASSWORD_TOO_SHORT
                    PasswordInputChecker.Error.NOT_ENOUGH_SPECIAL_CHAR -> Error.NEW_PASSWORD_TOO_SIMPLE
                }
            }
        }

    /**
     * This compares against the raw new password, so a mismatch is reported even when the new
     * password has already failed its own check.
     */
    private fun getRepeatNewPasswordError(newPassword: String, repeatNewPassword: String): Error? =
        if (newPassword == repeatNewPassword) null else Error.REPEAT_NEW_PASSWORD_DONT_MATCH

    private fun getExplicitConsentError(isTermsAccepted: Boolean, isExplicitConsentNeeded: Boolean): Error? {
        // When consent is not required, the accepted flag is ignored.
        if (isExplicitConsentNeeded.not()) return null

        return if (isTermsAccepted.not()) {
            Error.TERMS_NOT_ACCEPTED
        } else {
            null
        }
    }

    sealed class Result {
        object Success : Result()
        data class Failure(val errors: List<Error>) : Result()
    }

    enum class Error {
        OLD_PASSWORD_TOO_SHORT,
        OLD_PASSWORD_TOO_SIMPLE,
        NEW_PASSWORD_TOO_SHORT,
        NEW_PASSWORD_TOO_SIMPLE,
        NEW_PASSWORD_MATCH_OLD_PASSWORD,
        REPEAT_NEW_PASSWORD_DONT_MATCH,
        TERMS_NOT_ACCEPTED,
    }
}
