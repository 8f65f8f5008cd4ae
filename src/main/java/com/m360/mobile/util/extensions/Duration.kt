package com.m360.mobile.util.extensions

import com.m360.mobile.util.Timestamp
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

/**
 * Check that the [Timestamp] represented by this duration is fresh enough for [freshness].
 */
fun Duration.isFreshEnough(freshness: Duration): Boolean {
  return Timestamp(inWholeMilliseconds).isFreshEnough(freshness)
}

/**
 * Transform the current [Duration] into its equivalent [Timestamp] in the past.
 */
fun Duration.toSyncedAt(): Timestamp = Timestamp.now() - this

/**
 * Verify whether the duration represents offline processing.
 * Any duration of more than 1,000,000 days is considered to be offline.
 */
fun Duration.isOffline() = this > 1000_000.days

fun secondsToDuration(value: Long): Duration = value.seconds

@JvmName("durationToSeconds")
fun durationToSeconds(duration: Duration): Long = duration.inWholeSeconds
