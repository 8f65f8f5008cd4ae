package com.m360.mobile.util

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Represents a timestamp (time and date) offering few convenience functions.
 */
data class Timestamp(val milliseconds: Long) : Comparable<Timestamp> {

    /**
     * Only the first 8 characters are read, as seconds; e.g. "00000010..." gives 16 s, so 16000
     * ms. Fewer than 8 characters or any non-hex digit throws.
     */
    companion object {
        /**
         * Creates a timestamp for the current time.
         */
        fun now() = Timestamp(currentTimeMillis())

        /**
         * Creates a time from a Mongo Object Id, using the seconds in its first 8 hex characters.
         */
        fun fromObjectId(objectId: String) = Timestamp(
            milliseconds = objectId
                .substring(0, 8)
                .toLong(radix = 16) * 1000,
        )
    }

    operator fun minus(duration: Duration) = Timestamp(milliseconds - duration.inWholeMilliseconds)

    operator fun plus(duration: Duration) = Timestamp(milliseconds + duration.inWholeMilliseconds)

    operator fun minus(timestamp: Timestamp) =
        (milliseconds - timestamp.milliseconds).toDuration(DurationUnit.MILLISECONDS)

    /**
     * An infinite freshness accepts any timestamp, even one in the future or far past.
     */
    fun isFreshEnough(freshness: Duration): Boolean {
        if (freshness.isInfinite()) {
            return true
        }

        // This is the oldest accepted instant; with freshness 5 s and now 10000 ms it is 5000.0,
        // and 5000 itself fails the strict check below.
        val oldNormal = currentTimeMillis() - freshness.toDouble(DurationUnit.MILLISECONDS)

        return milliseconds > oldNormal
    }

    override fun compareTo(other: Timestamp) = milliseconds.compareTo(other.milliseconds)
}
