/*
 * Copies every field between the database row DbScormAttemptTemplate and the domain
 * ScormAttemptTemplate. Only the id changes form: toId wraps the stored raw value into a typed Id
 * on read, and raw unwraps it on write.
 */
@file:JvmName("SqlDelightScormAttemptTemplateDaoKt")

package com.m360.mobile.database.scorm

import com.m360.mobile.id.toId
import com.m360.mobile.scorm.core.entity.ScormAttemptTemplate

/**
 * getScormAttemptTemplate applies this to the single row it loads, and any exception thrown here
 * is caught there and returned as Failure.
 */
internal fun mapToScormAttemptTemplate(dbTemplate: DbScormAttemptTemplate) = ScormAttemptTemplate(
    id = dbTemplate.id.toId<ScormAttemptTemplate>(),
    activities = dbTemplate.activities,
    cam = dbTemplate.cam,
    companyId = dbTemplate.companyId,
    sharedData = dbTemplate.sharedData,
    sharedObjectives = dbTemplate.sharedObjectives,
    title = dbTemplate.title,
    version = dbTemplate.version
)

/**
 * saveScormAttemptTemplate uses this to build the row it passes to insertScormAttemptTemplate.
 */
internal fun mapToDbScormAttemptTemplate(scormAttemptTemplate: ScormAttemptTemplate) = DbScormAttemptTemplate(
    id = scormAttemptTemplate.id.raw,
    activities = scormAttemptTemplate.activities,
    cam = scormAttemptTemplate.cam,
    companyId = scormAttemptTemplate.companyId,
    sharedData = scormAttemptTemplate.sharedData,
    sharedObjectives = scormAttemptTemplate.sharedObjectives,
    title = scormAttemptTemplate.title,
    version = scormAttemptTemplate.version
)
