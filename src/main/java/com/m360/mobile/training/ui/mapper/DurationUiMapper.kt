/*
 * Turns a training duration into display text in two steps: the numeric value is formatted and
 * trimmed of a trailing zero decimal, then placed into a string chosen by the unit.
 */
package com.m360.mobile.training.ui.mapper

import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.ui.Strings

class DurationUiMapper {

    /**
     * Returns null when the duration is null.
     */
    fun mapDuration(duration: TrainingDuration?): String? {
        return duration?.let {
            val formattedValueKey = "duration_formatted_value"
            // If the formatted number ends in ".0" or ",0", that ending is dropped, so "2.0"
            // becomes "2" while "2.5" is kept.
            val formattedValue = Strings.format(formattedValueKey, duration.value)
                .removeSuffix(".0").removeSuffix(",0")
            val timeKey = when (duration.unit) {
                TrainingDuration.Unit.HOUR -> "duration_formatted_hour"
                TrainingDuration.Unit.DAY -> "duration_formatted_day"
                TrainingDuration.Unit.WEEK -> "duration_formatted_week"
                TrainingDuration.Unit.MONTH -> "duration_formatted_month"
                TrainingDuration.Unit.MINUTE -> "duration_formatted_minute"
            }
            Strings.format(timeKey, formattedValue)
        }
    }
}
