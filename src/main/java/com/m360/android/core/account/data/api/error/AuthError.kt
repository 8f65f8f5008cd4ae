/*
 * Lists authentication failures as M360Error values and converts the API's error message strings
 * into them.
 */
package com.m360.android.core.account.data.api.error

import com.m360.android.util.error.M360Error

enum class AuthError : M360Error {
    PARAM_PASSWORD_NEEDED,
    UNKNOWN_LOGIN,
    WRONG_PASSWORD,
    PARAM_LOGIN_NEEDED,
    NOT_AUTHORIZED_IP,
    WRONG_COMPANY_ID,
    WRONG_IP,
    WRONG_SIGNATURE,
    NOT_SALE,
    NEEDS_REHASH,
    SSO_URL_MISSING,
    USER_NOT_AVAILABLE_OFFLINE,
    WRONG_CREDENTIALS,
    UNKNOWN_ERROR;

    companion object {
        /**
         * Ten message strings are matched exactly, and the NOT_SALE key is "not sales" with a
         * space. Null, different casing or any unlisted message returns UNKNOWN_ERROR, so
         * SSO_URL_MISSING, USER_NOT_AVAILABLE_OFFLINE and WRONG_CREDENTIALS never come from this
         * function.
         */
        fun fromApiErrorMessage(message: String?): AuthError {
            return when (message) {
                "param_login_needed" -> PARAM_LOGIN_NEEDED
                "param_password_needed" -> PARAM_PASSWORD_NEEDED
                "unknown_login" -> UNKNOWN_LOGIN
                "wrong_password" -> WRONG_PASSWORD
                "wrong_company_id" -> WRONG_COMPANY_ID
                "not_authorized_ip" -> NOT_AUTHORIZED_IP
                "needs_rehash" -> NEEDS_REHASH
                "not sales" -> NOT_SALE
                "wrong_ip" -> WRONG_IP
                "wrong_signature" -> WRONG_SIGNATURE
                else -> UNKNOWN_ERROR
            }
        }
    }
}
