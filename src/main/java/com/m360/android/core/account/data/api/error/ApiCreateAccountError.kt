/*
 * Maps error message strings from the account-creation API to typed M360Error values, with
 * UNKNOWN_ERROR as the catch-all.
 */
package com.m360.android.core.account.data.api.error

import com.m360.android.util.error.M360Error

enum class ApiCreateAccountError : M360Error {
    USER_ALREADY_EXISTS,
    FORCED_SSO,
    INVALID_PASSWORD,
    MISSING_MAIL,
    INVALID_SIGNATURE,
    INVITATION_CANCELLED,
    UNAVAILABLE_EMAILS,
    WITHOUT_ROLES,
    UNKNOWN_ERROR;

    companion object {
        /**
         * Matching is exact and case-sensitive. Two keys are camelCase and the rest are
         * snake_case, so each must be written exactly as listed. Null, or text such as
         * "User_Already_Exists", yields UNKNOWN_ERROR.
         */
        fun fromApiErrorMessage(message: String?): ApiCreateAccountError {
            return when (message) {
                "user_already_exists" -> USER_ALREADY_EXISTS
                "forced_sso" -> FORCED_SSO
                "invalid_password" -> INVALID_PASSWORD
                "missing_mail" -> MISSING_MAIL
                "invalid_signature" -> INVALID_SIGNATURE
                "invitation_cancelled" -> INVITATION_CANCELLED
                "unavailableEmails" -> UNAVAILABLE_EMAILS
                "withoutRoles" -> WITHOUT_ROLES
                else -> UNKNOWN_ERROR
            }
        }
    }
}
