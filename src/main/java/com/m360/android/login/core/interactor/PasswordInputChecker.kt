/*
 * Validates a new password. checkPassword applies the character-variety rule first, and only when
 * the restriction is on, then the eight-character minimum. So a short password that also lacks
 * variety reports NOT_ENOUGH_SPECIAL_CHAR rather than TOO_SHORT.
 */
package com.m360.android.login.core.interactor

/**
 * minimal length
 * minimal set of special char
 */
class PasswordInputChecker {

    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }

    enum class Error {
        TOO_SHORT, NOT_ENOUGH_SPECIAL_CHAR
    }

    fun checkPassword(password: String, isPasswordRestriction: Boolean): Response {
        return when {
            isPasswordRestriction && !containsEnoughSpecialChar(password) -> Response.Failure(Error.NOT_ENOUGH_SPECIAL_CHAR)
            password.length < 8 -> Response.Failure(Error.TOO_SHORT)
            else -> Response.Success
        }
    }

    private fun containsEnoughSpecialChar(password: String): Boolean {
        val regexs = listOf(
            "[a-z]".toRegex(),
            "[A-Z]".toRegex(),
            "[0-9]".toRegex(),
            "[!@#$%^&/*\\-+_()¨`]".toRegex()
        )
        // At least three of the four classes must appear. For example, "abcDEF12" matches
        // lowercase, uppercase and digit, so it passes, while "abcdefgh" matches only one class.
        return regexs.count { it.containsMatchIn(password) } >= 3
    }
}
