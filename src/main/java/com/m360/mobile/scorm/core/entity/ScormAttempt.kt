/*
 * Models one SCORM attempt as an immutable record, keeping course state as nullable strings and
 * deriving the SCORM standard from the free-form version field.
 */
package com.m360.mobile.scorm.core.entity

import com.m360.mobile.id.Id

data class ScormAttempt(
    val attemptId: Id<ScormAttempt>,
    val scormId: String,
    val activities: String?,
    val cam: String?,
    val companyId: String?,
    val isCompleted: Boolean,
    val lastActivityId: String?,
    val sharedData: String?,
    val sharedObjectives: String?,
    val score: Int?,
    val title: String?,
    val userId: String?,
    val userName: String?,
    val version: String?
) {
    /**
     * Constant names are lower-case, so their name() strings are "v12" and "v2004".
     */
    enum class ScormVersion {
        v12, v2004
    }

    // Versions starting with "2004" map to SCORM 2004; anything else falls back to 1.2.
    fun getScormVersion(): ScormVersion {
        // For example, "2004 3rd Edition" gives v2004, while "1.2" or null gives v12.
        return if (version != null && version.startsWith("2004")) {
            ScormVersion.v2004
        } else {
            ScormVersion.v12
        }
    }
}
