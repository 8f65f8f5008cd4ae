/*
 * Builds the detail view for one managee: their trainings, profile and job title. execute wraps
 * tryGetManageeDashboard and turns any thrown error into a reported Response.Failure. Training
 * stats are fetched with the stored filters and searched for the managee. When a row is found,
 * each training is enriched with a name, a path image and a per-learner detailed status, then the
 * list is sorted by name. Without a row, the managee still gets a Content with no trainings if
 * they are among the subordinates, otherwise a USER_NOT_FOUND failure.
 */
package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.managerdashboard.core.entity.PathTrainingStats
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.managerdashboard.core.boundary.ManagerDashboardRepository
import com.m360.mobile.managerdashboard.core.entity.Managee
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import kotlin.time.Duration

/**
 * Converts a per-user training stat into the view entity: the completion rate is rounded to the
 * nearest Int (66.6 becomes 67, null stays null), and the day count from daysFromNextMonth becomes
 * a Duration in days.
 */
fun TrainingStats.UserStat.UserTrainingStat.toTraining(
    name: String,
    image: Training.TrainingImage,
    detailedStatus: PathTrainingStats.DetailedStatus.Type?,
) = Training(
    id = id,
    name = name,
    completionRate = completionRate?.roundToInt(),
    averageScore = score,
    enrolled = 0,
    image = image,
    endsIn = endDate?.daysFromNextMonth()?.toDuration(DurationUnit.DAYS),
    status = detailedStatus,
)

class GetManageeDashboardInteractor(
    private val dashboardRepository: ManagerDashboardRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val pathRepository: PathRepository,
    private val dashboardEnabledHelper: DashboardEnabledHelper,
) {

    sealed class Response {
        data class Content(
            val managee: Managee,
            val trainings: List<Training>,
            val job: String,
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(userId: String): Response {
        val outcome: Either<Response, Throwable> = try {
            Success(tryGetManageeDashboard(userId))
        } catch (e: Throwable) {
            Failure(e)
        }
        return when (outcome) {
            is Either.First -> outcome.value
            is Either.Second -> {
                val error = outcome.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    private suspend fun tryGetManageeDashboard(userId: String): Response {
        // Returned rather than thrown, so this failure is not reported.
        if (!dashboardEnabledHelper.isDashboardEnabled()) {
            return Response.Failure(M360Error.Business("noDashboardAccess"))
        }
        // This call and the getOrThrow calls below throw on failure, and those errors surface
        // through execute's catch.
        val user = accountRepository.getAccountUser().getOrThrow()
        val companyId = user.id
        // userId is compared as a raw String against stats ids and wrapped as an Id for repository
        // calls.
        val manageeId = Id<IUser>(userId)
        val filters = dashboardRepository.getFilters()
        val dashboard = dashboardRepository.getTrainingStats(
            filters.startDate,
            filters.endDate,
            filters.enrollmentType,
            companyId
        ).getOrThrow()
        // Null when the managee has no row in the stats fetched with these filters, which selects
        // the subordinate fallback below.
        val manageeStats = dashboard.usersStats.firstOrNull { it.id == userId }

        // Loaded before branching because both branches need the job title; a missing job becomes
        // an empty string.
        val apiUser = userRepository.getUser(manageeId, Duration.INFINITE).getOrThrow()
        val job = apiUser.job.orEmpty()
        if (manageeStats != null) {
            val pathIds = manageeStats.trainings.map { Id<IPath>(it.id) }
            // Fall back to locally cached paths when the remote fetch fails
            val paths = pathRepository.getPaths(pathIds, Duration.INFINITE).getOrNull()
                ?: pathRepository.getOptimisticPaths(pathIds, Duration.INFINITE)
            // Each training makes its own getPathTrainingStats call restricted to this one
            // learner; a failed call only leaves that training's status null instead of failing
            // the screen.
            val userIdsToLoad = listOf(manageeId)
            val trainings = manageeStats.trainings.map { apiTraining ->
                val apiTrainingStat = dashboardRepository.getPathTrainingStats(
                    apiTraining.id,
                    companyId,
                    userIdsToLoad,
                    filters,
                ).getOrNull()?.firstOrNull { it.learnerId == userId }
                // Names come from the dashboard-wide trainingsStats; a training missing there gets
                // an empty name, which sortedBy places first.
                val detailedTrainingStat = dashboard.trainingsStats.firstOrNull { it.id == apiTraining.id }
                val image = paths.findImage(Id(apiTraining.id))
                apiTraining.toTraining(
                    detailedTrainingStat?.name ?: "",
                    image,
                    apiTrainingStat?.detailedStatus?.type,
                )
            }.sortedBy { it.name }
            return Response.Content(
                manageeStats.toManagee(),
                trainings,
                job,
            )
        } else {
            // Fallback for a managee without stats: membership in the subordinate list decides
            // between a Content built from the user record and USER_NOT_FOUND.
            val subordinates = dashboardRepository.getSubordinates(companyId).getOrThrow()
            return if (subordinates.any { it.userId == manageeId }) {
                Response.Content(
                    apiUser.toManagee(),
                    emptyList(),
                    job,
                )
            } else {
                Response.Failure(M360Error.Business(USER_NOT_FOUND))
            }
        }
    }

    companion object {
        /**
         * Error code for the Business failure returned when the id is neither in the stats nor
         * among the subordinates.
         */
        const val USER_NOT_FOUND = "userNotFound"
    }
}
