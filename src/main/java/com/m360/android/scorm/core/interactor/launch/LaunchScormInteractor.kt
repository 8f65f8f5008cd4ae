package com.m360.android.scorm.core.interactor.launch

import com.m360.mobile.id.Id
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.core.entity.ScormAttemptTemplate

/**
 * Builds a fresh attempt from the template, always with standalone display off and no width; the
 * template's own id becomes scormId.
 */
private fun ScormAttemptTemplate.mapScormAttempt(
    attemptId: Id<ScormAttempt>,
    userId: String,
    userName: String,
) = ScormAttempt(
    id = attemptId,
    scormId = id.raw,
    activities = activities,
    cam = cam,
    companyId = companyId,
    displayStandalone = false,
    displayWidth = null,
    sharedData = sharedData,
    sharedObjectives = sharedObjectives,
    null,
    title = title,
    userId = userId,
    userName = userName,
    version = version,
)
