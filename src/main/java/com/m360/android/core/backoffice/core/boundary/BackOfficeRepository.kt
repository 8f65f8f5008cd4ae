package com.m360.android.core.backoffice.core.boundary

interface BackOfficeRepository {
    /** Call back-office API to retrieve back-office auth token. */
    fun getBackOfficeToken(email: String): Result<String>

    /**
     * Sent with the token request; null when no cookie has been stored.
     */
    var backOfficeCookie: String?

    fun isActivated(): Boolean
}
