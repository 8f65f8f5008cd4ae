/*
 * Stores SCORM attempts locally by passing reads, saves and deletes to ScormAttemptDao behind the
 * ScormAttemptRepository contract. Results come back as Either values whose second side holds the
 * error. Lookups need an attempt id, and the scorm id is ignored here.
 */
package com.m360.mobile.scorm.data

import com.m360.mobile.id.Id
import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.flatMapFirst

class CachedScormAttemptRepository(private val scormAttemptDao: ScormAttemptDao) : ScormAttemptRepository {

    /**
     * A null attempt id returns Failure(NoSuchElementException) without calling the DAO, and
     * scormId plays no part in this local lookup.
     */
    override suspend fun getScormAttempt(scormAttemptId: Id<ScormAttempt>?, scormId: String?): Either<ScormAttempt, Throwable> = scormAttemptId?.let { scormAttemptDao.getScormAttempt(it) }
        ?: Failure(NoSuchElementException())

    override suspend fun getScormAttempts(scormAttemptIds: List<Id<ScormAttempt>>) = scormAttemptDao.getScormAttempts(scormAttemptIds)

    override suspend fun updateScormAttempt(scormAttempt: ScormAttempt) = scormAttemptDao.saveScormAttempt(scormAttempt)

    override suspend fun updateScormAttemptData(scormAttemptId: Id<ScormAttempt>, data: String?): Either<Unit, Throwable> {
        throw UnsupportedOperationException()
    }

    /**
     * This is a read-modify-write: the stored attempt is loaded, copied with the new
     * lastActivityId and saved back. If the load fails, the save is skipped and the load error is
     * returned.
     */
    override suspend fun updateScormAttemptLastActivityId(scormAttemptId: Id<ScormAttempt>, lastActivityId: String): Either<Unit, Throwable> =
        scormAttemptDao.getScormAttempt(scormAttemptId)
            .mapFirst { it.copy(lastActivityId = lastActivityId) }
            .flatMapFirst { scormAttemptDao.saveScormAttempt(it) }

    override suspend fun deleteScormAttempt(scormAttemptId: Id<ScormAttempt>) = scormAttemptDao.deleteScormAttempt(scormAttemptId)
}
