/*
 * Pairs each course-player error with a severity and a string resource key. CRITICAL is the level
 * the UI model mapper turns into a close action, while the other levels retry. UNKNOWN reuses the
 * same key and level as CONTENT_MISSING, so the two look identical to the user.
 */
package com.m360.mobile.player.courseplayer.ui.presenter

import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel

enum class CoursePlayerError(
    val errorLevel: ErrorLevel,
    val stringRes: String,
) {
    ATTEMPT_COMPLETED_ELSEWHERE(
        errorLevel = ErrorLevel.CRITICAL,
        stringRes = "error_attempt_completed"
    ),
    ATTEMPT_IN_PROGRESS_ELSEWHERE(
        errorLevel = ErrorLevel.CRITICAL,
        stringRes = "error_attempt_in_progress_elswere"
    ),
    MAX_DURATION_REACHED(
        errorLevel = ErrorLevel.CRITICAL,
        stringRes = "error_time_expired"
    ),
    CONTENT_MISSING(
        errorLevel = ErrorLevel.MAJOR,
        stringRes = "error_missing_content"
    ),
    MIN_DURATION_NOT_REACHED(
        errorLevel = ErrorLevel.INFORMATIVE,
        stringRes = "error_min_time_not_reached"
    ),
    UNKNOWN(
        errorLevel = ErrorLevel.MAJOR,
        stringRes = "error_missing_content"
    ),
}
