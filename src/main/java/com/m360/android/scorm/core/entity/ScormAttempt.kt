/*
 * Bundles one attempt's user, media, serialised state strings, score and completion for SCORM
 * playback.
 */
package com.m360.android.scorm.core.entity

/**
 * An attempt data wrapper for Scorm consumption.
 */
data class ScormAttempt(
    val user: ScormUser?,
    val media: ScormMedia?,
    val cam: String?,
    val activities: String?,
    val sharedObjectives: String?,
    val sharedData: String?,
    val lastActivityId: String?,
    val score: Int?,
    val completed: Boolean,
) {
    /**
     * Missing media or version yields V12, through ScormVersion.from.
     */
    val scormVersion
        get() = ScormVersion.from(media?.scorm?.version)
}
