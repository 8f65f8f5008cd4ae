/*
 * Declares the suspending storage boundary for SCORM attempts: lookup by attempt id or SCORM id,
 * bulk fetch, full or partial updates, and deletion. Each call returns an Either carrying the
 * value, or a Throwable on failure.
 */
package com.m360.mobile.scorm.core.boundary

import com.m360.mobile.id.Id
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.Either

interface ScormAttemptRepository {
    /**
     * Both keys are nullable, so callers may pass either one.
     */
    suspend fun getScormAttempt(scormAttemptId: Id<ScormAttempt>?, scormId: String?): Either<ScormAttempt, Throwable>
    suspend fun getScormAttempts(scormAttemptIds: List<Id<ScormAttempt>>): Either<List<ScormAttempt>, Throwable>
    suspend fun updateScormAttempt(scormAttempt: ScormAttempt): Either<Unit, Throwable>
    /**
     * The data argument is nullable, unlike the lastActivityId argument below.
     */
    suspend fun updateScormAttemptData(scormAttemptId: Id<ScormAttempt>, data: String?): Either<Unit, Throwable>
    suspend fun updateScormAttemptLastActivityId(scormAttemptId: Id<ScormAttempt>, lastActivityId: String): Either<Unit, Throwable>
    suspend fun deleteScormAttempt(scormAttemptId: Id<ScormAttempt>): Either<Unit, Throwable>

}
