/*
 * Formats durations as localized text through Strings resource keys. getDurationText picks the
 * largest unit with a nonzero whole count, from years down to seconds, and passes that count to
 * the mode's key; the timestamp overload first measures the time elapsed since the timestamp.
 * getTimeString joins hour, minute and second parts, each with its own suffix key, and skips zero
 * parts.
 */
package com.m360.mobile.util

import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration

class TimeToTextMapper {

    fun getDurationText(timestamp: Timestamp, mode: DurationTextMode): String {

        val timeToText = Timestamp.now() - timestamp

        // A future timestamp gives a negative duration, which every unit check rejects, so the
        // result is the chosen mode's nowText.
        val finalMode = if (mode == DurationTextMode.Long && timeToText.isNegative()) DurationTextMode.Medium else mode

        return getDurationText(timeToText, finalMode)
    }

    fun getDurationText(
        duration: Duration,
        mode: DurationTextMode
    ): String {

        // Example: 400 days gives inYears 1, so the years key with 1; 20 days gives 2 weeks.
        return if (duration.inYears > 0) {
            val amount = duration.inYears

            Strings[mode.yearsText, amount.toInt()]
        } else if (duration.inMonths > 0) {
            val amount = duration.inMonths

            Strings[mode.monthsText, amount.toInt()]
        } else if (duration.inWholeWeeks > 0) {
            val amount = duration.inWholeWeeks

            Strings[mode.weeksText, amount.toInt()]
        } else if (duration.inWholeDays > 0) {
            val amount = duration.inWholeDays

            Strings[mode.daysText, amount.toInt()]
        } else if (duration.inWholeHours > 0) {
            val amount = duration.inWholeHours

            Strings[mode.hoursText, amount.toInt()]
        } else if (duration.inWholeMinutes > 0) {
            val amount = duration.inWholeMinutes

            Strings[mode.minutesText, amount.toInt()]
        } else if (duration.inWholeSeconds > 0) {
            val amount = duration.inWholeSeconds

            Strings[mode.secondsText, amount.toInt()]
        } else {
            Strings[mode.nowText]
        }
    }

    fun getTimeString(duration: Duration): String {
        val hours = duration.inWholeHours.toInt()
        // Hours are not wrapped, so 26 h 0 min 5 s yields the hours and seconds parts with minutes
        // dropped.
        val minutes = duration.inWholeMinutes.toInt() % 60
        val seconds = duration.inWholeSeconds.toInt() % 60

        val units = listOf(hours, minutes, seconds)
        val separators = listOf("path_step_duration_hours_suffix", "path_step_duration_minutes_suffix", "path_step_duration_seconds_suffix")

        return units.zip(separators)
            .filter { it.first != 0 }
            .joinToString("") { Strings.format(it.second, it.first) }
    }
}

// Calendar units approximated from whole days
private val Duration.inMonths
    get() = inWholeDays / 30L


/**
 * Integer division: 364 days is 0 years but 12 months.
 */
private val Duration.inYears
    get() = inWholeDays / 365

private val Duration.inWholeWeeks
    get() = inWholeDays / 7L
