/*
 * Builds a TrainingDuration from an amount and a unit name, and gives null unless both are present
 * and the unit is recognised.
 */
package com.m360.mobile.training.data.api

import com.m360.mobile.training.core.entity.TrainingDuration

fun mapProgramDuration(duration: Int?, durationTypeText: String?): TrainingDuration? {
    val durationType = getDurationType(durationTypeText)
    return if (duration != null && durationType != null)
        TrainingDuration(duration.toFloat(), durationType)
    else
        null
}

/**
 * Matching is exact and lowercase, so (3, "week") gives 3.0 WEEK, but "weeks" or "Week" gives
 * null.
 */
private fun getDurationType(durationType: String?): TrainingDuration.Unit? {
    return when (durationType) {
        "minute" -> TrainingDuration.Unit.MINUTE
        "day" -> TrainingDuration.Unit.DAY
        "hour" -> TrainingDuration.Unit.HOUR
        "week" -> TrainingDuration.Unit.WEEK
        "month" -> TrainingDuration.Unit.MONTH
        else -> null
    }
}
