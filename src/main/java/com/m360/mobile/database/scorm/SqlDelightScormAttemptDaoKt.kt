/*
 * Converts between the database row DbScormAttempt and the domain ScormAttempt, field by field in
 * both directions. Only two values change form. The id is wrapped into a typed Id on read and
 * unwrapped with raw on write. The score is stored as a Long and held as an Int.
 */
@file:JvmName("SqlDelightScormAttemptDaoKt")

package com.m360.mobile.database.scorm

import com.m360.mobile.id.toId
import com.m360.mobile.scorm.core.entity.ScormAttempt

/**
 * score?.toInt() keeps a null score null, and a stored Long outside Int range wraps. For example,
 * 4294967297 becomes 1.
 */
internal fun mapToScormAttempt(
    dbAttempt: DbScormAttempt
) = ScormAttempt(
    attemptId = dbAttempt.attemptId.toId<ScormAttempt>(),
    scormId = dbAttempt.scormId,
    activities = dbAttempt.activities,
    cam = dbAttempt.cam,
    companyId = dbAttempt.companyId,
    isCompleted = dbAttempt.isCompleted,
    lastActivityId = dbAttempt.lastActivityId,
    score = dbAttempt.score?.toInt(),
    sharedData = dbAttempt.sharedData,
    sharedObjectives = dbAttempt.sharedObjectives,
    title = dbAttempt.title,
    userId = dbAttempt.userId,
    userName = dbAttempt.userName,
    version = dbAttempt.version
)

/**
 * Widening the Int score to Long cannot lose value, and a null score stays null.
 */
internal fun mapToDbScormAttempt(
    scormAttempt: ScormAttempt
) = DbScormAttempt(
    attemptId = scormAttempt.attemptId.raw,
    scormId = scormAttempt.scormId,
    activities = scormAttempt.activities,
    cam = scormAttempt.cam,
    companyId = scormAttempt.companyId,
    isCompleted = scormAttempt.isCompleted,
    lastActivityId = scormAttempt.lastActivityId,
    score = scormAttempt.score?.toLong(),
    sharedData = scormAttempt.sharedData,
    sharedObjectives = scormAttempt.sharedObjectives,
    title = scormAttempt.title,
    userId = scormAttempt.userId,
    userName = scormAttempt.userName,
    version = scormAttempt.version
)
