/*
 * Declares lookups of shared-mode users within a company, one at a time or as a map keyed by user
 * id, each allowing a null user and defaulting to Freshness.ANY.
 */
package com.m360.android.core.offline.core.boundary

import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.utils.Freshness

import org.joda.time.Duration

interface SharedModeAccountRepository {

    fun getSharedModeUser(userId: String, companyId: String, freshness: Duration = Freshness.ANY): Result<AccountUser?>

    fun getSharedModeUsers(
        userIds: List<String>,
        companyId: String,
        freshness: Duration = Freshness.ANY,
    ): Map<String, Result<AccountUser?>>
}
