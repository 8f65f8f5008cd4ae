/*
 * Keeps the attempt, the hash and the summary in plain in-memory fields, so they last only as long
 * as this instance.
 */
package com.m360.mobile.player.courseplayer.core.boundary

import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerSummary
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt

class CoursePlayerRepositoryImpl : CoursePlayerRepository {
    override var attempt: PlayerAttempt? = null
    override var attemptHash: String? = null
    private var coursePlayerSummary: CoursePlayerSummary? = null

    /**
     * Replaces any earlier summary, so only the latest one is kept.
     */
    override fun saveSummary(coursePlayerSummary: CoursePlayerSummary) {
        this.coursePlayerSummary = coursePlayerSummary
    }

    /**
     * Returns null until saveSummary has been called at least once.
     */
    override fun getSummary(): CoursePlayerSummary? {
        return coursePlayerSummary
    }
}
