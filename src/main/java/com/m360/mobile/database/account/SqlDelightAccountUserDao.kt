/*
 * Serves account users from the local SQLDelight database and runs each query on the IO
 * dispatcher. Lookups by id or mail succeed only for a row whose syncedAt is fresh enough for the
 * caller's freshness. Read errors come back as Failure rather than being thrown, while store lets
 * insert errors propagate. Rows convert through toModel and toDb.
 */
package com.m360.mobile.database.account

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.data.AccountUserDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough
import kotlinx.coroutines.withContext
import kotlin.time.Duration

internal class SqlDelightAccountUserDao(
    database: M360Database,
) : AccountUserDao {

    private val queries = database.accountUserQueries

    override suspend fun getById(userId: Id<IUser>, freshness: Duration): Either<AccountUser, Throwable> {
        return withContext(Dispatchers.IO) {
            try {
                // Both a missing row and a stale one fall through to the exception, so callers
                // cannot tell a stale cache from a miss.
                queries.getById(userId.raw)
                    .executeAsOneOrNull()
                    ?.takeIf { it.syncedAt.isFreshEnough(freshness) }
                    ?.toModel()?.let { Success(it) }
                    ?: throw NoSuchElementException("No AccountUser with id $userId")
            } catch (e: Throwable) {
                // Catching Throwable turns both query errors and the not-found exception into
                // Failure.
                Failure(e)
            }
        }
    }

    override suspend fun getByMail(mail: String, freshness: Duration): Either<AccountUser, Throwable> {
        return withContext(Dispatchers.IO) {
            try {
                queries.getByMail(mail)
                    .executeAsOneOrNull()
                    ?.takeIf { it.syncedAt.isFreshEnough(freshness) }
                    ?.toModel()?.let { Success(it) }
                    ?: throw NoSuchElementException("No AccountUser with mail $mail")
            } catch (e: Throwable) {
                Failure(e)
            }
        }
    }

    override suspend fun getAccounts(): Either<List<AccountUser>, Throwable> {
        return withContext(Dispatchers.IO) {
            try {
                // There is no freshness filter here: every stored row is returned, and an empty
                // table yields an empty Success list.
                Success(
                    queries.getAll()
                        .executeAsList()
                        .map { it.toModel() }
                )
            } catch (e: Throwable) {
                Failure(e)
            }
        }
    }

    override suspend fun store(accountUser: AccountUser) {
        withContext(Dispatchers.IO) {
            // This is not wrapped in try, so insert failures reach the caller.
            queries.insert(accountUser.toDb())
        }
    }
}
