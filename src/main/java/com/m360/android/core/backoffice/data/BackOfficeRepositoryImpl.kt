/*
 * Fetches a back-office auth token for an email through the API, sending along a cookie kept in
 * private SharedPreferences; the cookie property reads and writes that store directly, and the
 * repository always reports itself as activated.
 */
package com.m360.android.core.backoffice.data

import android.content.Context
import android.content.SharedPreferences

import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository
import com.m360.android.core.backoffice.data.api.BackOfficeApi
import com.m360.android.core.backoffice.data.api.entity.BackOfficeTokenBody
import com.m360.android.core.network.executeToResult

import javax.inject.Inject

internal class BackOfficeRepositoryImpl @Inject constructor(
    context: Context,
    private val backOfficeApi: BackOfficeApi,
) : BackOfficeRepository {
    /**
     * Opened lazily, so the preferences file is not touched until the cookie is first read or
     * written.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    override var backOfficeCookie: String?
        get() = prefs.getString(KEY_COOKIE, null)
        set(value) = prefs.edit().putString(KEY_COOKIE, value).apply()

    override fun getBackOfficeToken(email: String): Result<String> =
        backOfficeApi
            .getBackOfficeToken(backOfficeCookie, BackOfficeTokenBody(mail = email))
            .executeToResult()
            .map { it.token }

    override fun isActivated(): Boolean = true

    companion object {
        private const val PREFS_NAME = "backOffice"
        private const val KEY_COOKIE = "backOffice_cookie"
    }
}
