/*
 * Turns a past Joda DateTime into a localized "time ago" phrase. The gap from now in milliseconds
 * is tested against fixed unit sizes from largest to smallest. The whole count of the first unit
 * it reaches picks a plural resource from ResourcesRepository.
 */
package com.m360.android.core.utils.time

import com.m360.android.core.R
import com.m360.android.core.resources.core.boundary.ResourcesRepository

import javax.inject.Inject

import org.joda.time.DateTime

class TimeToTextMapper @Inject constructor(
    private val stringRepository: ResourcesRepository
) {
    fun getRelativeTimeText(then: DateTime): String {
        val now = DateTime.now()
        // A future time gives a negative difference, which falls through every branch to the "now"
        // text.
        val timeDiff = now.millis - then.millis

        val MILLIS_PER_SECOND = 1_000L
        val MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND
        val MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE
        val MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR
        val MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY
        // Months and years use fixed 30- and 365-day lengths, so the calendar is not consulted.
        val MILLIS_PER_MONTH = 30 * MILLIS_PER_DAY
        val MILLIS_PER_YEAR = 365 * MILLIS_PER_DAY

        // Example: a gap of 5,400,000 ms (90 minutes) is under a day but at least an hour, so
        // 5,400,000 / 3,600,000 truncates to 1 hour.
        return when {
            timeDiff >= MILLIS_PER_YEAR -> getString(timeDiff / MILLIS_PER_YEAR, R.plurals.time_ago_years)
            timeDiff >= MILLIS_PER_MONTH -> getString(timeDiff / MILLIS_PER_MONTH, R.plurals.time_ago_months)
            timeDiff >= MILLIS_PER_WEEK -> getString(timeDiff / MILLIS_PER_WEEK, R.plurals.time_ago_weeks)
            timeDiff >= MILLIS_PER_DAY -> getString(timeDiff / MILLIS_PER_DAY, R.plurals.time_ago_days)
            timeDiff >= MILLIS_PER_HOUR -> getString(timeDiff / MILLIS_PER_HOUR, R.plurals.time_ago_hours)
            timeDiff >= MILLIS_PER_MINUTE -> getString(timeDiff / MILLIS_PER_MINUTE, R.plurals.time_ago_minutes)
            timeDiff >= MILLIS_PER_SECOND -> getString(timeDiff / MILLIS_PER_SECOND, R.plurals.time_ago_seconds)
            else -> stringRepository.getString(R.string.time_ago_now)

        }
    }

    private fun getString(prefix: Long, pluralIdRes: Int): String {
        // The count both selects the plural form and fills the format argument.
        return stringRepository.getQuantityString(pluralIdRes, prefix.toInt(), prefix.toInt())
    }
}
