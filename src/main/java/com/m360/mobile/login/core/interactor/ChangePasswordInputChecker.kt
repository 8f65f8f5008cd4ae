/*
 * Validates a new password and its confirmation. It first delegates the strength rules to the
 * shared PasswordInputChecker and only then compares the two entries, returning Success or a
 * single Failure with the first problem found.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.core.interactor.PasswordInputChecker

class ChangePasswordInputChecker {

    sealed class Result {
        object Success : Result()
        data class Failure(val error: Error) : Result()
    }

    sealed class Error {
        object PasswordDontMatch : Error()
        data class TooShort(val minimumLength: Int) : Error()
        object TooSimple : Error()
    }

    private val passwordInputChecker = PasswordInputChecker()

    fun check(password1: String, password2: String, isPasswordRestriction: Boolean): Result {
        // Strength is checked on password1 alone. A mismatch is reported only once password1
        // passes, so a too-short password with a different confirmation yields TooShort, not
        // PasswordDontMatch.
        return when (val passwordStrengthResult = passwordInputChecker.checkPassword(password1, isPasswordRestriction)) {
            PasswordInputChecker.Response.Success -> {
                checkMatchingPasswords(password1, password2)
            }
            is PasswordInputChecker.Response.Failure -> {
                // Maps the shared checker's errors one to one onto this class's errors, carrying
                // minimumLength over for TooShort.
                when (val error = passwordStrengthResult.error) {
                    is PasswordInputChecker.Error.TooShort -> Result.Failure(Error.TooShort(error.minimumLength))
                    is PasswordInputChecker.Error.TooSimple -> Result.Failure(Error.TooSimple)
                }
            }
        }
    }

    private fun checkMatchingPasswords(password1: String, password2: String): Result {
        return if (password1 == password2) {
            Result.Success
        } else {
            Result.Failure(Error.PasswordDontMatch)
        }
    }
}
