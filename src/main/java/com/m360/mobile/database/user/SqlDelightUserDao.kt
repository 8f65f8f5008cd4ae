/*
 * Reads and writes users through the generated userQueries, running each call on the IO dispatcher
 * and converting rows with toModel and toDb. Lookups fetch rows in chunks and return a separate
 * result for each requested id, while a batch of inserts runs inside one transaction.
 */
package com.m360.mobile.database.user

import com.m360.mobile.database.M360Database
import com.m360.mobile.database.util.mapByChunk
import com.m360.mobile.id.Id
import com.m360.mobile.id.raws
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.data.UserDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.map

import kotlinx.coroutines.withContext

internal class SqlDelightUserDao(database: M360Database): UserDao {

    private val queries = database.userQueries

    override suspend fun getUsers(ids: Collection<Id<IUser>>): Map<Id<IUser>, Either<User, Throwable>> = withContext(Dispatchers.IO) {
        val rawsId = ids.raws

        // Queries the raw ids chunk by chunk through mapByChunk, collecting the rows for all
        // chunks into one list.
        val dbUsers: List<DbUser> = rawsId.mapByChunk { chunk ->
            queries.getUsers(chunk).executeAsList()
        }

        ids.associateWith { id ->
            val dbUser = try {
                // An id with no matching row becomes a Failure holding NoSuchElementException, so
                // every requested id still gets a map entry. Duplicate ids collapse into a single
                // key.
                Success(dbUsers.firstOrNull { it.id == id.raw } ?: throw NoSuchElementException())
            } catch (e: Throwable) {
                Failure(e)
            }
            dbUser.map { it.toModel() }
        }
    }

    override suspend fun insert(users: Collection<User>) = withContext(Dispatchers.IO) {
        queries.transaction { users.forEach { insert(it) }}
    }

    private fun insert(user: User) = queries.insert(user.toDb())
}
