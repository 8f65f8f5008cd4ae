/*
 * Declares storage for account users: saving one, looking one up by id or mail within a freshness
 * limit, and listing all stored accounts, with reads returning an Either.
 */
package com.m360.mobile.account.data

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface AccountUserDao {
    suspend fun store(accountUser: AccountUser)

    suspend fun getById(userId: Id<IUser>, freshness: Duration): Either<AccountUser, Throwable>

    suspend fun getByMail(mail: String, freshness: Duration): Either<AccountUser, Throwable>

    suspend fun getAccounts(): Either<List<AccountUser>, Throwable>
}
