/*
 * Keeps a single cached Rustici player record in the database. savePlayer clears the table and
 * then inserts, so at most one row written here exists, and getPlayer reads the first row.
 * getPlayer treats a row whose syncedAt is not fresh enough as absent. Both methods run on
 * Dispatchers.IO and return Either.
 */
package com.m360.mobile.database.rustici

import com.m360.mobile.database.M360Database
import com.m360.mobile.rustici.core.entity.RusticiPlayer
import com.m360.mobile.rustici.data.database.RusticiPlayerDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough

import java.util.NoSuchElementException

import kotlin.time.Duration

import kotlinx.coroutines.withContext

internal class SqlDelightRusticiPlayerDao(database: M360Database) : RusticiPlayerDao {
    private val queries = database.dbRusticiPlayerQueries

    // Only a player synced within [freshness] counts as found.
    override suspend fun getPlayer(freshness: Duration): Either<RusticiPlayer, Throwable> =
        withContext(Dispatchers.IO) {
            try {
                // A missing row and a stale row both end in the same NoSuchElementException, so
                // the Failure alone does not tell them apart.
                Success(
                    queries.getFirst().executeAsList().firstOrNull()
                        ?.takeIf { it.syncedAt.isFreshEnough(freshness) }
                        ?.mapToPlayer()
                        ?: throw NoSuchElementException()
                )
            } catch (e: Throwable) {
                Failure(e)
            }
        }

    override suspend fun savePlayer(player: RusticiPlayer): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // The delete runs before the insert with no transaction shown, so if the insert
            // throws, the table is left empty.
            queries.deleteAll()
            queries.insert(player.mapToDbPlayer())
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
