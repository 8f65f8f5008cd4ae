/*
 * Checks a password against a minimum length and, when restrictions apply, a complexity rule, and
 * returns Success or a Failure that carries the reason.
 */
package com.m360.mobile.account.core.interactor

internal class PasswordInputChecker {
    fun checkPassword(password: String, isPasswordRestriction: Boolean): Response {
        val minimumPasswordLength =
            if (isPasswordRestriction) MINIMUM_PASSWORD_LENGTH_RESTRICTIONS else MINIMUM_PASSWORD_LENGTH
        // Length is checked first, so a short password reports TooShort even if it is also too
        // simple. The minimum is 14 with restrictions and 8 without.
        if (password.length < minimumPasswordLength) {
            return Response.Failure(Error.TooShort(minimumPasswordLength))
        }
        if (isPasswordRestriction && !containsEnoughSpecialChar(password)) {
            return Response.Failure(Error.TooSimple)
        }
        return Response.Success
    }

    private fun containsEnoughSpecialChar(password: String): Boolean {
        val passwordRegex = listOf("[a-z]", "[A-Z]", "[0-9]", "[!@#$%^&/*\\-+_()¨`]").map { it.toRegex() }
        // Counts how many of the four classes (lowercase, uppercase, digit, listed symbol) occur.
        // A password with only lowercase letters and digits scores 2 and fails, because at least 3
        // are required.
        return passwordRegex.count { password.contains(it) } >= MINIMUM_PASSWORD_COMPLEXITY
    }

    sealed class Error {
        object TooSimple : Error()
        data class TooShort(val minimumLength: Int) : Error()
    }

    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }
}

private const val MINIMUM_PASSWORD_LENGTH = 8
private const val MINIMUM_PASSWORD_COMPLEXITY = 3
private const val MINIMUM_PASSWORD_LENGTH_RESTRICTIONS = 14
