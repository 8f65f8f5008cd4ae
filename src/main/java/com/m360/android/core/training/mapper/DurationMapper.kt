/*
 * Turns a raw duration number and its unit text into a TrainingDuration, returning null when the
 * number is missing or the unit text is not recognised.
 */
package com.m360.android.core.training.mapper

import com.m360.mobile.training.core.entity.TrainingDuration

class DurationMapper {

    /**
     * For example, map(3, "hour") gives TrainingDuration(3.0f, HOUR), while map(3, null) gives
     * null.
     */
    fun map(duration: Int?, durationTypeText: String?): TrainingDuration? =
            getDurationType(durationTypeText)
                    ?.let { durationType ->
                        duration?.let { TrainingDuration(it.toFloat(), durationType) }
                    }

    /**
     * Matching is exact and case-sensitive, so "Hour" or "hours" yields null.
     */
    private fun getDurationType(durationType: String?): TrainingDuration.Unit? = when (durationType) {
        "minute" -> TrainingDuration.Unit.MINUTE
        "hour" -> TrainingDuration.Unit.HOUR
        "day" -> TrainingDuration.Unit.DAY
        "week" -> TrainingDuration.Unit.WEEK
        "month" -> TrainingDuration.Unit.MONTH
        else -> null
    }
}
