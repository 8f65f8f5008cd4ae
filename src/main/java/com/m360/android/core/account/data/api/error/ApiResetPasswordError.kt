/*
 * Maps the reset-password API's error message to an M360Error. An exact "unknown_login" gives
 * UNKNOWN_LOGIN, and null or any other string gives UNKNOWN_ERROR.
 */
package com.m360.android.core.account.data.api.error

import com.m360.android.util.error.M360Error

enum class ApiResetPasswordError: M360Error {
    UNKNOWN_LOGIN,
    UNKNOWN_ERROR;

    companion object {
        fun fromApiErrorMessage(message: String?): ApiResetPasswordError {
            return when (message) {
                "unknown_login" -> UNKNOWN_LOGIN
                else -> UNKNOWN_ERROR
            }
        }
    }
}
