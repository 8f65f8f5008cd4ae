/*
 * Turns a flag into a freshness window, tests a DateTime against one, and converts Joda durations
 * to Kotlin ones.
 */
package com.m360.android.core.utils

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.joda.time.DateTime
import org.joda.time.Duration

fun Boolean.toFreshness() = if (this) Freshness.NOW else Freshness.DEFAULT

fun DateTime.isFreshEnough(freshness: Duration): Boolean {
    return when (freshness) {
        // ANY is matched by duration value and always passes; any other window requires the time
        // to fall after now minus the window.
        Freshness.ANY -> true
        else -> isAfter(DateTime.now().minus(freshness))
    }
}

fun Duration.toKmpDuration() = millis.toDuration(DurationUnit.MILLISECONDS)
