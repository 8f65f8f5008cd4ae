/*
 * Validates account creation input and gathers every problem at once rather than stopping at the
 * first. It checks for blank first and last names and asks the shared PasswordInputChecker for a
 * password strength error. It returns Success when none apply, otherwise Failure with the errors
 * in a fixed order.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.core.interactor.PasswordInputChecker
import com.m360.mobile.login.ui.accountcreation.model.AccountCreationInput

class CreateAccountInputChecker {

    sealed class Result {
        object Success : Result()
        data class Failure(val errors: List<Error>) : Result()
    }

    sealed class Error {
        data object FirstNameEmpty : Error()
        data object LastNameEmpty : Error()
        data class PasswordTooShort(val minimumLength: Int) : Error()
        data object PasswordTooSimple : Error()
    }

    private val passwordInputChecker = PasswordInputChecker()

    fun check(
        input: AccountCreationInput,
        isPasswordRestriction: Boolean,
    ): Result {
        // Each entry is null when its field is fine, and listOfNotNull drops it. For example, a
        // blank first name plus a too-short password gives [FirstNameEmpty, PasswordTooShort].
        // Because isBlank is used, whitespace-only names count as empty.
        val errors = listOfNotNull(
            Error.FirstNameEmpty.takeIf { input.firstName.isBlank() },
            Error.LastNameEmpty.takeIf { input.lastName.isBlank() },
            getPasswordError(input.password, isPasswordRestriction),
        )
        return if (errors.isEmpty()) {
            Result.Success
        } else {
            Result.Failure(errors)
        }
    }

    private fun getPasswordError(password: String, isPasswordRestriction: Boolean): Error? {
        val response = passwordInputChecker.checkPassword(password, isPasswordRestriction)
        return when (response) {
            is PasswordInputChecker.Response.Failure -> {
                when (val error = response.error) {
                    is PasswordInputChecker.Error.TooShort -> Error.PasswordTooShort(error.minimumLength)
                    is PasswordInputChecker.Error.TooSimple -> Error.PasswordTooSimple
                }
            }
            PasswordInputChecker.Response.Success -> null
        }
    }
}
