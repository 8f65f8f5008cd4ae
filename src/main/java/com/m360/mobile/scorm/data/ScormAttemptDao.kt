/*
 * Suspend storage operations for SCORM attempts, each returning Either with a Throwable on failure
 * rather than throwing.
 */
package com.m360.mobile.scorm.data

import com.m360.mobile.id.Id
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.Either

interface ScormAttemptDao {
    suspend fun saveScormAttempt(scormAttempt: ScormAttempt): Either<Unit, Throwable>
    suspend fun getScormAttempt(scormAttemptId: Id<ScormAttempt>): Either<ScormAttempt, Throwable>
    /**
     * Fetches several attempts at once; the result is one list or a single failure.
     */
    suspend fun getScormAttempts(scormAttemptIds: List<Id<ScormAttempt>>): Either<List<ScormAttempt>, Throwable>
    suspend fun deleteScormAttempt(scormAttemptId: Id<ScormAttempt>): Either<Unit, Throwable>
}
