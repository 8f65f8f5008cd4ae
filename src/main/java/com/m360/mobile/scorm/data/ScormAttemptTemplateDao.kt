/*
 * Save, load and delete operations for SCORM attempt templates keyed by Id; unlike the attempt DAO
 * these are plain non-suspend calls, each returning Either.
 */
package com.m360.mobile.scorm.data

import com.m360.mobile.id.Id
import com.m360.mobile.scorm.core.entity.ScormAttemptTemplate
import com.m360.mobile.util.Either

interface ScormAttemptTemplateDao {
    fun saveScormAttemptTemplate(scormAttemptTemplate: ScormAttemptTemplate): Either<Unit, Throwable>
    fun getScormAttemptTemplate(scormAttemptTemplateId: Id<ScormAttemptTemplate>): Either<ScormAttemptTemplate, Throwable>
    fun deleteScormAttemptTemplate(scormAttemptTemplateId: Id<ScormAttemptTemplate>): Either<Unit, Throwable>
}
