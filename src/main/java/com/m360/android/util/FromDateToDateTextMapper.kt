/*
 * Builds a localized "from … to …" text for a date range, using the shortest string resource the
 * two dates allow. map compares the dates first by day, then by month, and hands off to one of
 * three formatters. Each formatter fills a template from ResourcesRepository with parts formatted
 * by Joda.
 */
package com.m360.android.util

import com.m360.android.R
import com.m360.android.core.resources.data.ResourcesRepository

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class FromDateToDateTextMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) {
    fun map(startDate: DateTime, endDate: DateTime): String =
        when {
            // Truncating to midnight ignores the time of day, so 09:00 and 17:30 on one date
            // match. DateTime equality also compares chronology and zone.
            startDate.withTimeAtStartOfDay() == endDate.withTimeAtStartOfDay() ->
                mapSameDay(startDate, endDate)

            startDate.withTimeAtStartOfMonth() == endDate.withTimeAtStartOfMonth() ->
                mapSameMonth(startDate, endDate)

            else ->
                mapOther(startDate, endDate)
        }

    private fun mapSameDay(startDate: DateTime, endDate: DateTime) =
        resourcesRepository.getString(
            R.string.from_starttime_to_endtime_on_date,
            DateTimeFormat.shortTime().print(startDate),
            DateTimeFormat.shortTime().print(endDate),
            DateTimeFormat.longDate().print(startDate)
        )

    /**
     * For 3 to 17 March, the template gets "03", "17", the month name and the start year. Month
     * and year come from startDate, since both dates share them here.
     */
    private fun mapSameMonth(startDate: DateTime, endDate: DateTime) =
        resourcesRepository.getString(
            R.string.from_startday_to_endday_of_month,
            DateTimeFormat.forPattern("dd").print(startDate),
            DateTimeFormat.forPattern("dd").print(endDate),
            DateTimeFormat.forPattern("MMMM").print(startDate),
            DateTimeFormat.forPattern("YYYY").print(startDate)
        )

    private fun mapOther(startDate: DateTime, endDate: DateTime) =
        resourcesRepository.getString(
            R.string.from_startdate_to_enddate,
            DateTimeFormat.longDateTime().print(startDate),
            DateTimeFormat.longDateTime().print(endDate)
        )

    private fun DateTime.withTimeAtStartOfMonth() = withTimeAtStartOfDay().withDayOfMonth(1)
}
