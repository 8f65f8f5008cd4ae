/*
 * Turns a deadline into a localized countdown message and an urgency level. The companion's build
 * subtracts the current time from the end timestamp and picks the first band the remaining time
 * falls into, from months down to minutes. Every band under seven days, and the case where the
 * deadline has already passed, is marked High.
 */
package com.m360.mobile.dashboard.ui

import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class EndDate(
    val message: String,
    val urgency: Urgency,
) {
    companion object {
        /**
         * Bands are checked from largest to smallest, so each branch only sees deltas below the
         * previous threshold. Counts use truncating integer division, so 59 days reads as 1 month
         * and 13 days as 1 week.
         */
        internal fun build(endDate: Timestamp): EndDate {
            val delta = endDate - Timestamp.now()
            return if (delta <= Duration.INFINITE && delta >= 30.toDuration(DurationUnit.DAYS)) {
                EndDate(
                    message = Strings.get(
                        "ending_in_x_months",
                        delta.inWholeDays.toInt() / 30,
                    ),
                    urgency = Urgency.Low,
                )
            } else if (delta <= Duration.INFINITE && delta >= 7.toDuration(DurationUnit.DAYS)) {
                EndDate(
                    message = Strings.get(
                        "ending_in_x_weeks",
                        delta.inWholeDays.toInt() / 7,
                    ),
                    urgency = Urgency.Medium,
                )
            } else if (delta <= Duration.INFINITE && delta >= 1.toDuration(DurationUnit.DAYS)) {
                EndDate(
                    message = Strings.get("ending_in_x_days", delta.inWholeDays.toInt()),
                    urgency = Urgency.High,
                )
            } else if (delta <= Duration.INFINITE && delta >= 1.toDuration(DurationUnit.HOURS)) {
                // Covers deltas of at least one hour but under one day, so the hour count is
                // between 1 and 23.
                EndDate(
                    message = Strings.get("ending_in_x_hours", delta.inWholeHours.toInt()),
                    urgency = Urgency.High,
                )
            } else if (delta <= Duration.INFINITE && delta >= 0.toDuration(DurationUnit.MINUTES)) {
                // Covers the last hour: a delta from 0 up to just under 60 minutes reports whole
                // minutes, for example 42.
                EndDate(
                    message = Strings.get(
                        "ending_in_x_minutes",
                        delta.inWholeMinutes.toInt(),
                    ),
                    urgency = Urgency.High,
                )
            } else {
                // Reached only when the end date is already past, that is, when delta is negative.
                EndDate(message = Strings.get("ended"), urgency = Urgency.High)
            }
        }
    }

    enum class Urgency {
        High,
        Medium,
        Low,
    }
}
