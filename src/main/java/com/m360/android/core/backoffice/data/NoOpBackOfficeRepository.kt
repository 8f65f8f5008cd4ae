/*
 * Disabled back-office repository: token requests fail with UnsupportedOperationException, cookie
 * writes are discarded, reads return null, and isActivated reports false.
 */
package com.m360.android.core.backoffice.data

import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository

internal class NoOpBackOfficeRepository : BackOfficeRepository {
    override fun getBackOfficeToken(email: String): Result<String> = Result.failure(UnsupportedOperationException())

    override var backOfficeCookie: String?
        get() = null
        set(value) = Unit

    override fun isActivated(): Boolean = false
}
