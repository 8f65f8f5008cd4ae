/*
 * Models a challenge as an immutable record of ids, a finished flag, an end timestamp and its
 * challengers, and gives a default expiry date two weeks ahead.
 */
package com.m360.mobile.challenge.core.model

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.today
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

data class Challenge(
    val id: Id<Challenge>,
    val courseId: Id<ICourse>,
    val creatorId: Id<IUser>,
    val groupId: Id<IGroup>,
    val isFinished: Boolean,
    val endDate: Timestamp,
    val challengerIds: List<Id<IUser>>,
) {
    companion object {
        /**
         * Adds 14 calendar days to the date Clock.today() returns, so the 20th of a 30-day month
         * yields the 4th of the next month.
         */
        fun defaultExpiryDate(): LocalDate =
            Clock.today().plus(DatePeriod(days = 14))
    }
}
