package com.m360.mobile.scorm.data

import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.data.api.entity.ApiScormAttempt

import kotlinx.serialization.encodeToString

/**
 * An absent scormAttemptId becomes an empty id. The media id falls back to scormId, and completed
 * is true if either the server sent a completion or isCompleted is set. The JSON fields are stored
 * as encoded strings.
 */
internal fun ApiScormAttempt.mapToScormAttempt(scormAttemptId: Id<ScormAttempt>?, scormId: String, isCompleted: Boolean) = ScormAttempt(
    id = scormAttemptId ?: "".toId(),
    mediaId = media?._id ?: scormId,
    activities = ScormJson.default.encodeToString(activities),
    cam = ScormJson.default.encodeToString(cam),
    company = media?.company,
    completed = this.completed != null || isCompleted,
    lastActivityId = lastActivityId,
    sharedData = ScormJson.default.encodeToString(sharedData),
    sharedObjectives = ScormJson.default.encodeToString(sharedObjectives),
    userEmail = null,
    scormName = media?.scorm?.title,
    userId = user?._id,
    userName = user?.name,
    version = media?.scorm?.version,
)
