/*
 * A suspend contract for one SCORM attempt: it is found by scorm id and course-attempt id, and
 * written back by attempt id, either whole or only its data or its last activity id.
 */
package com.m360.android.scorm.core.boundary

import com.m360.android.scorm.core.entity.ScormAttempt

/**
 * The SCORM attempt of a course attempt, read and written online (network) or offline (Realm).
 */
interface ScormAttemptRepository {
    suspend fun getScormAttempt(scormId: String, attemptId: String): ScormAttempt?
    suspend fun updateScormAttempt(attemptId: String, scormAttempt: ScormAttempt)
    suspend fun updateScormAttemptData(attemptId: String, data: String?)
    suspend fun updateScormAttemptLastActivityId(attemptId: String, lastActivityId: String?)
}
