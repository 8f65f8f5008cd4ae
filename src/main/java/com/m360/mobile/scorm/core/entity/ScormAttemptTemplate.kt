/*
 * Holds the course-level fields of ScormAttempt, without its SCORM id, learner, score, completion
 * or last-activity fields.
 */
package com.m360.mobile.scorm.core.entity

import com.m360.mobile.id.Id

data class ScormAttemptTemplate(
    val id: Id<ScormAttemptTemplate>,
    val activities: String?,
    val cam: String?,
    val companyId: String?,
    val sharedData: String?,
    val sharedObjectives: String?,
    val title: String?,
    val version: String?,
)
