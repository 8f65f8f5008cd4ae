/*
 * Boundary for manager dashboard data. It covers a per-user flag for whether a dashboard exists,
 * the stored enrollment filters, and suspending calls for path stats, subordinates, training stats
 * and reminders. The flag and filter accessors are synchronous. Each suspending call returns
 * Either with the result first and a Throwable second.
 */
package com.m360.mobile.managerdashboard.core.boundary

import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.core.entity.EnrollmentFilters
import com.m360.mobile.managerdashboard.core.entity.EnrollmentType
import com.m360.mobile.managerdashboard.core.entity.PathTrainingStats
import com.m360.mobile.managerdashboard.core.entity.Subordinates
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import kotlinx.datetime.Instant

interface ManagerDashboardRepository {
    fun getHasDashboard(userId: Id<IUser>): Boolean

    fun setHasDashboard(userId: Id<IUser>, hasDashboard: Boolean)

    fun getFilters(): EnrollmentFilters

    fun setFilters(filters: EnrollmentFilters)

    /**
     * Takes the whole filter object, while getTrainingStats takes the dates and enrollment type as
     * separate arguments.
     */
    suspend fun getPathTrainingStats(
        pathId: String,
        managerId: Id<IUser>,
        subordinateIds: List<Id<IUser>>,
        enrollmentFilters: EnrollmentFilters
    ): Either<List<PathTrainingStats>, Throwable>

    suspend fun getSubordinates(userId: Id<IUser>): Either<List<Subordinates>, Throwable>

    suspend fun getTrainingStats(
        startDate: Instant,
        endDate: Instant,
        enrollmentType: EnrollmentType,
        managerId: Id<IUser>
    ): Either<TrainingStats, Throwable>

    /**
     * Learner ids are plain strings here, not the Id<IUser> values the other calls use.
     */
    suspend fun sendReminders(pathId: String, userIds: List<String>): Either<Unit, Throwable>
}
