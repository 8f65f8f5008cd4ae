/*
 * Validates account-creation form input before it is sent. check builds one nullable error per
 * field (first name, last name, password), drops the nulls, and returns Success when none remain
 * or Failure listing every error found, in that field order. Password rules come from
 * PasswordInputChecker, and its errors are translated into this class's own Error values.
 */
package com.m360.android.login.core.interactor

import com.m360.android.login.ui.accountcreation.model.AccountCreationInput

class CreateAccountInputChecker {

    private val passwordInputChecker = PasswordInputChecker()

    fun check(input: AccountCreationInput, isPasswordRestriction: Boolean): Result {
        val errors = listOf(
            if (input.firstName.isBlank()) Error.FIRST_NAME_EMPTY else null,
            if (input.lastName.isBlank()) Error.LAST_NAME_EMPTY else null,
            getPasswordError(input.password, isPasswordRestriction),
        ).filterNotNull()
        return if (errors.isEmpty()) Result.Success else Result.Failure(errors)
    }

    private fun getPasswordError(password: String, isPasswordRestriction: Boolean): Error? {
        val response = passwordInputChecker.checkPassword(password, isPasswordRestriction)
        // Any response that is not a Failure casts to null and gives no error. The when has no
        // else, so every PasswordInputChecker.Error must be mapped here for this to compile.
        return when ((response as? PasswordInputChecker.Response.Failure)?.error) {
            null -> null
            PasswordInputChecker.Error.TOO_SHORT -> Error.PASSWORD_TOO_SHORT
            PasswordInputChecker.Error.NOT_ENOUGH_SPECIAL_CHAR -> Error.PASSWORD_TOO_SIMPLE
        }
    }

    sealed class Result {

        object Success : Result()

        data class Failure(val errors: List<Error>) : Result()
    }

    enum class Error {
        FIRST_NAME_EMPTY,
        LAST_NAME_EMPTY,
        PASSWORD_TOO_SHORT,
        PASSWORD_TOO_SIMPLE,
    }
}
