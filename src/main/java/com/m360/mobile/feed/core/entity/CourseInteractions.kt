/*
 * Counts reactions and comments on a course, along with the users behind them.
 */
package com.m360.mobile.feed.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class CourseInteractions(
    val reactionsCount: Int,
    val commentsCount: Int,
    val authorIds: List<Id<IUser>>,
) {
    /**
     * Sums both counts, so 0 and 0 gives false, and 0 and 2 gives true.
     */
    fun hasInteractions() = reactionsCount + commentsCount > 0
}
