/*
 * Declares the account data contract: lookups of account users by the current session, by user and
 * company id, by mail or in batches, each returning Either with a Throwable on failure, plus a
 * settings update, logout, and the session's authentication state.
 */
package com.m360.mobile.account.core.boundary

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.core.entity.Impersonation
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface AccountRepository {
    suspend fun getCachedAccounts(): Either<List<AccountUser>, Throwable>
    /**
     * Defaults to accepting data up to seven days old, while the lookups by id or mail default to
     * Duration.INFINITE.
     */
    suspend fun getAccountUser(
        freshness: Duration = 7.toDuration(DurationUnit.DAYS),
    ): Either<AccountUser, Throwable>

    suspend fun getAccountUser(
        userId: Id<IUser>,
        companyId: Id<ICompany>,
        freshness: Duration = Duration.INFINITE,
    ): Either<AccountUser, Throwable>

    suspend fun getAccountUserByMail(
        mail: String,
        freshness: Duration = Duration.INFINITE,
    ): Either<AccountUser, Throwable>

    /**
     * Results are keyed by user id, so one user failing does not fail the others.
     */
    suspend fun getAccountUsers(
        userIds: List<Id<IUser>>,
        companyId: Id<ICompany>,
        freshness: Duration,
    ): Map<Id<IUser>, Either<AccountUser, Throwable>>

    suspend fun updateForumTranslationSetting(
        isDisabled: Boolean,
    ): Either<Unit, Throwable>

    suspend fun logoutUser(): Either<String?, Throwable>

    var authentication: Authentication?
    fun hasAuthentication(): Boolean {
        return authentication != null
    }

    /**
     * Success(null) means no impersonation.
     */
    fun getImpersonatingUser(): Either<Impersonation?, Throwable>
}
