/*
 * Turns the auth-posting API's error message into an M360Error: only an exact "wrong_password" is
 * recognized, and null or anything else becomes UNKNOWN_ERROR.
 */
package com.m360.android.core.account.data.api.error

import com.m360.android.util.error.M360Error

enum class ApiPostAuthError: M360Error {
    WRONG_PASSWORD,
    UNKNOWN_ERROR;

    companion object {
        fun fromApiErrorMessage(message: String?): ApiPostAuthError {
            return when (message) {
                "wrong_password" -> WRONG_PASSWORD
                else -> UNKNOWN_ERROR
            }
        }
    }
}
