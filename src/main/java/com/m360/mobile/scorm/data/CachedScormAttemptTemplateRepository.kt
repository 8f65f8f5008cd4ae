/*
 * Exposes stored SCORM attempt templates through ScormAttemptTemplateRepository by passing each
 * get, save and delete call straight to ScormAttemptTemplateDao, with no logic of its own.
 */
package com.m360.mobile.scorm.data

import com.m360.mobile.id.Id
import com.m360.mobile.scorm.core.boundary.ScormAttemptTemplateRepository
import com.m360.mobile.scorm.core.entity.ScormAttemptTemplate

/**
 * These overrides are not suspend functions, so callers can use them outside a coroutine.
 */
class CachedScormAttemptTemplateRepository(private val scormAttemptTemplateDao: ScormAttemptTemplateDao) : ScormAttemptTemplateRepository {

    override fun getScormAttemptTemplate(scormAttemptTemplateId: Id<ScormAttemptTemplate>) = scormAttemptTemplateDao.getScormAttemptTemplate(scormAttemptTemplateId)

    override fun saveScormAttemptTemplate(scormAttemptTemplate: ScormAttemptTemplate) = scormAttemptTemplateDao.saveScormAttemptTemplate(scormAttemptTemplate)

    override fun deleteScormAttemptTemplate(scormAttemptTemplateId: Id<ScormAttemptTemplate>) = scormAttemptTemplateDao.deleteScormAttemptTemplate(scormAttemptTemplateId)
}
