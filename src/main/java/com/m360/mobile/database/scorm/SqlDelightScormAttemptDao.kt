/*
 * Reads, saves and deletes SCORM attempts through scormAttemptQueries, converting rows with
 * mapToScormAttempt and mapToDbScormAttempt. Each method runs its query inside
 * withContext(Dispatchers.IO), using the project's Dispatchers, and catches any Throwable. The
 * caller therefore gets an Either holding a Failure rather than an exception, and a missing single
 * attempt also arrives as a Failure.
 */
package com.m360.mobile.database.scorm

import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.id.raws
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.data.ScormAttemptDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers

import java.util.NoSuchElementException

import kotlinx.coroutines.withContext

internal class SqlDelightScormAttemptDao(database: M360Database) : ScormAttemptDao {
    private val queries = database.scormAttemptQueries

    override suspend fun getScormAttempt(
        scormAttemptId: Id<ScormAttempt>
    ): Either<ScormAttempt, Throwable> = withContext(Dispatchers.IO) {
        try {
            val result = queries.get(
                attemptId = scormAttemptId.raw
            ).executeAsOneOrNull()
            // executeAsOneOrNull gives null when no row matches the id and throws when more than
            // one does. Both cases end in the catch below as Failure, the first one as a
            // NoSuchElementException.
            Success(result?.let(::mapToScormAttempt) ?: throw NoSuchElementException())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun getScormAttempts(
        scormAttemptIds: List<Id<ScormAttempt>>
    ): Either<List<ScormAttempt>, Throwable> = withContext(Dispatchers.IO) {
        try {
            // All raw ids go into one getAll call and each returned row is mapped. If the query or
            // the mapping of any single row throws, the whole list becomes one Failure rather than
            // a partial result.
            Success(
                queries.getAll(attemptId = scormAttemptIds.raws)
                    .executeAsList()
                    .map { dbScormAttempt ->
                        mapToScormAttempt(dbScormAttempt)
                    }
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun saveScormAttempt(scormAttempt: ScormAttempt): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // The only success signal is that insert returned without throwing.
            queries.insert(attempt = mapToDbScormAttempt(scormAttempt))
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun deleteScormAttempt(scormAttemptId: Id<ScormAttempt>): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // The result of delete is not inspected, so Success is returned whether or not a row
            // with this id existed.
            queries.delete(attemptId = scormAttemptId.raw)
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
