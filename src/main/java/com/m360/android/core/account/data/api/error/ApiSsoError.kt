/*
 * Classifies SSO API error messages as M360Error values.
 */
package com.m360.android.core.account.data.api.error

import com.m360.android.util.error.M360Error

enum class ApiSsoError : M360Error {
    UNKNOWN_LOGIN,
    RESIGNED_COMPANY,
    MARKET_PLACE_USER,
    UNKNOWN_ERROR;

    companion object {
        /**
         * The return type is inferred as ApiSsoError. Matching is exact, and null or unmatched
         * messages map to UNKNOWN_ERROR.
         */
        fun fromApiErrorMessage(apiErrorMessage: String?) = when (apiErrorMessage) {
            "market_place_user" -> MARKET_PLACE_USER
            "resigned_company" -> RESIGNED_COMPANY
            "unknown_login" -> UNKNOWN_LOGIN
            else -> UNKNOWN_ERROR
        }
    }

}
