/*
 * Both functions convert the epoch milliseconds to a kotlinx-datetime Instant.
 */
package com.m360.mobile.util

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

fun Timestamp.asDate() = Instant.fromEpochMilliseconds(milliseconds)
    .toLocalDateTime(TimeZone.UTC)
    .date

/**
 * Date-based units use the system zone, unlike asDate's UTC, so one DAY may span 23 or 25 hours.
 */
fun Timestamp.add(value: Int, unit: DateTimeUnit) = Timestamp(
    Instant.fromEpochMilliseconds(milliseconds)
        .plus(value, unit, TimeZone.currentSystemDefault())
        .toEpochMilliseconds(),
)
