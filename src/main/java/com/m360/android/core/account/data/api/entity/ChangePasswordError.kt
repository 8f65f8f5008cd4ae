/*
 * Maps API error message strings from a password change to a fixed set of error kinds; any
 * unmatched or null message becomes UNKNOWN_ERROR.
 */
package com.m360.android.core.account.data.api.entity

internal enum class ChangePasswordError {
    REUSED_PASSWORD,
    WRONG_PASSWORD,
    WRONG_SIGNATURE,
    UNKNOWN_ERROR;

    companion object {
        fun fromApiErrorMessage(message: String?): ChangePasswordError =
            when (message) {
                "wrong_password" -> WRONG_PASSWORD
                "reused_password" -> REUSED_PASSWORD
                "wrong_signature" -> WRONG_SIGNATURE
                else -> UNKNOWN_ERROR
            }
    }
}
