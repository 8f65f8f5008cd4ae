/*
 * Validates a password-change form and gathers every failed rule instead of stopping at the first.
 * check runs three independent rules on a ChangePasswordUserInput, keeps the non-null errors and
 * wraps them in Result.Failure, or returns Result.Success if none fail; password strength itself
 * is delegated to PasswordInputChecker.
 */
package com.m360.mobile.login.core.helper

import com.m360.mobile.account.core.interactor.PasswordInputChecker

class ChangePasswordInputChecker {

    private val passwordInputChecker = PasswordInputChecker()

    /**
     * Each rule returns null when satisfied; for example, a mismatched repeat plus unaccepted
     * terms gives Failure([RepeatNewPasswordDontMatch, TermsNotAccepted]), in that order.
     */
    fun check(input: ChangePasswordUserInput, isPasswordRestriction: Boolean): Result {
        val errors = listOfNotNull(
            getNewPasswordError(input.oldPassword, input.newPassword, isPasswordRestriction),
            getRepeatNewPasswordError(input.newPassword, input.newPasswordRepeat),
            getExplicitConsentError(input.isTermsAccepted)
        )
        return if (errors.isEmpty())
            Result.Success
        else
            Result.Failure(errors)
    }

    private fun getNewPasswordError(oldPassword: String, newPassword: String, isPasswordRestriction: Boolean): Error? {
        // Checked before strength, so a new password equal to the old one reports only this error
        // even if it is also too short.
        if (oldPassword == newPassword) return Error.NewPasswordMatchOldPassword
        // The TooShort minimum length from PasswordInputChecker is carried into
        // NewPasswordTooShort.
        return when (val response = passwordInputChecker.checkPassword(newPassword, isPasswordRestriction)) {
            is PasswordInputChecker.Response.Success -> null
            is PasswordInputChecker.Response.Failure -> when (val error = response.error) {
                is PasswordInputChecker.Error.TooShort -> Error.NewPasswordTooShort(error.minimumLength)
                is PasswordInputChecker.Error.TooSimple -> Error.NewPasswordTooSimple
            }
        }
    }

    private fun getRepeatNewPasswordError(newPassword: String, repeatNewPassword: String): Error? {
        return if (newPassword != repeatNewPassword) {
            Error.RepeatNewPasswordDontMatch
        } else {
            null
        }
    }

    private fun getExplicitConsentError(isTermsAccepted: Boolean): Error? {
        return if (isTermsAccepted) {
            null
        } else {
            Error.TermsNotAccepted
        }
    }

    sealed class Error {
        data class OldPasswordTooShort(val minimumLength: Int) : Error()
        object OldPasswordTooSimple : Error()
        object NewPasswordMatchOldPassword : Error()
        data class NewPasswordTooShort(val minimumLength: Int) : Error()
        object NewPasswordTooSimple : Error()
        object RepeatNewPasswordDontMatch : Error()
        object TermsNotAccepted : Error()
    }

    sealed class Result {
        object Success : Result()
        data class Failure(val errors: List<Error>) : Result()
    }

}
