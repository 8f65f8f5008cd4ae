/*
 * Declares non-suspending save, load and delete operations for SCORM attempt templates keyed by
 * template id, each returning an Either with a Throwable on failure.
 */
package com.m360.mobile.scorm.core.boundary

import com.m360.mobile.id.Id
import com.m360.mobile.scorm.core.entity.ScormAttemptTemplate
import com.m360.mobile.util.Either

interface ScormAttemptTemplateRepository {
    fun saveScormAttemptTemplate(scormAttemptTemplate: ScormAttemptTemplate): Either<Unit, Throwable>
    fun getScormAttemptTemplate(scormAttemptTemplateId: Id<ScormAttemptTemplate>): Either<ScormAttemptTemplate, Throwable>
    fun deleteScormAttemptTemplate(scormAttemptTemplateId: Id<ScormAttemptTemplate>): Either<Unit, Throwable>
}
