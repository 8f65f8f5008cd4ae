/*
 * Saving and deleting report success as a Boolean; deleting goes by scorm id alone, while reading
 * also takes a user id.
 */
package com.m360.android.scorm.core.boundary

import com.m360.android.scorm.core.entity.ScormAttempt

/**
 * The blank SCORM attempt of a media kept for offline play, one per media.
 */
interface ScormAttemptTemplateRepository {
    suspend fun saveScormAttemptTemplate(scormAttempt: ScormAttempt): Boolean
    suspend fun deleteScormAttemptTemplate(scormId: String): Boolean
    suspend fun getScormAttemptTemplate(scormId: String, userId: String): ScormAttempt?
}
