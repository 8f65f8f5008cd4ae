/*
 * Declares a holder for the current player attempt, its hash string and one course player summary
 * that can be saved and read back.
 */
package com.m360.mobile.player.courseplayer.core.boundary

import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerSummary
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt

interface CoursePlayerRepository {
    var attempt: PlayerAttempt?
    var attemptHash: String?
    fun saveSummary(coursePlayerSummary: CoursePlayerSummary)
    fun getSummary(): CoursePlayerSummary?
}
