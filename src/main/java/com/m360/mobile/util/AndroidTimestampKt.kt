/*
 * Converts Timestamp milliseconds through Joda-Time DateTime in the default time zone. This
 * supports ISO 8601 strings, start-of-week rounding and same-day checks.
 */
package com.m360.mobile.util

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

internal fun currentTimeMillis(): Long = System.currentTimeMillis()

fun Timestamp.Companion.fromIso8601String(string: String) = Timestamp(DateTime(string).millis)

fun Timestamp.toIso8601String() = DateTime(milliseconds).toString()

/**
 * Goes to Monday 00:00 of the same week, so a Sunday moves back six days and a Monday keeps its
 * date.
 */
fun Timestamp.toStartOfWeek(): Timestamp {
    return Timestamp(
        DateTime(milliseconds)
            .withDayOfWeek(DateTimeConstants.MONDAY)
            .withTimeAtStartOfDay()
            .millis,
    )
}

/**
 * Both year and day-of-year must match, so 1 January of different years is not the same day.
 */
fun Timestamp.isInSameDayAs(timestamp: Timestamp): Boolean {
    val time = DateTime(milliseconds)
    val otherTime = DateTime(timestamp.milliseconds)
    return time.year == otherTime.year &&
        time.dayOfYear == otherTime.dayOfYear
}
