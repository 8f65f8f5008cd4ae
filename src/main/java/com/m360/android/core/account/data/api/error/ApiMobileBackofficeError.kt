/*
 * Translates error messages from the mobile back-office API into M360Error values, falling back to
 * UNKNOWN_ERROR.
 */
package com.m360.android.core.account.data.api.error

import com.m360.android.util.error.M360Error

enum class ApiMobileBackofficeError: M360Error {
    UNKNOWN_MAIL,
    USER_DELETED,
    NOT_SALE,
    UNKNOWN_ERROR;

    companion object {
        fun fromApiErrorMessage(message: String?): ApiMobileBackofficeError {
            // The NOT_SALE key contains a space rather than an underscore; null and unmatched text
            // reach else.
            return when (message) {
                "unknown_mail" -> UNKNOWN_MAIL
                "user_deleted" -> USER_DELETED
                "not sales" -> NOT_SALE
                else -> UNKNOWN_ERROR
            }
        }
    }
}
