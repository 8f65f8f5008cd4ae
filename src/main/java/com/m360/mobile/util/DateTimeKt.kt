/*
 * Date helpers that use the device's current system time zone. They turn a LocalDate, or today's
 * date, into the Instant at its first moment.
 */
package com.m360.mobile.util

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toDeprecatedInstant
import kotlinx.datetime.todayIn

fun LocalDate.instantAtStartOfDay(): Instant = atStartOfDayIn(TimeZone.currentSystemDefault()).toDeprecatedInstant()

fun Clock.Companion.today(): LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault())

/**
 * Gives the same result as calling instantAtStartOfDay on today.
 */
fun Clock.Companion.startOfToday(): Instant = today().atStartOfDayIn(TimeZone.currentSystemDefault()).toDeprecatedInstant()
