/*
 * Builds the manager dashboard for a set of enrollment filters by combining training statistics,
 * path images, subordinates and user records from several repositories. execute is the public
 * entry point: it runs tryGetDashboard and turns any thrown error into a reported
 * Response.Failure, so callers get a Response instead of an exception. tryGetDashboard first
 * checks dashboard access, then fetches the account id that the stats and subordinate queries
 * need, and finally merges the results into sorted training and team lists.
 */
package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.managerdashboard.core.boundary.ManagerDashboardRepository
import com.m360.mobile.managerdashboard.core.entity.EnrollmentFilters
import com.m360.mobile.managerdashboard.core.entity.Managee
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.normalizeForComparison
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.math.roundToInt
import kotlin.time.Duration

class GetDashboardInteractor(
    private val dashboardRepository: ManagerDashboardRepository,
    private val accountRepository: AccountRepository,
    private val pathRepository: PathRepository,
    private val userRepository: UserRepository,
    private val dashboardEnabledHelper: DashboardEnabledHelper,
) {

    /**
     * Result of execute: either the assembled dashboard or a failure carrying the M360Error.
     */
    sealed class Response {
        data class Content(
            val completionRate: Int?,
            val averageScore: Int?,
            val manageeCount: Int?,
            val trainings: List<Training>,
            val team: List<Managee>,
        ) : Response()

        data class Failure(
            val error: M360Error,
        ) : Response()
    }

    /**
     * Every exception from the lookups, including getOrThrow failures and a subordinate with no
     * user entry, ends here as a failure. Only these caught errors are reported.
     */
    suspend fun execute(filters: EnrollmentFilters): Response {
        val outcome = try {
            Success(tryGetDashboard(filters))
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

    private suspend fun tryGetDashboard(filters: EnrollmentFilters): Response {
        // Denied access returns a Business failure directly, so it skips the reporting done in
        // execute.
        if (!dashboardEnabledHelper.isDashboardEnabled()) {
            return Response.Failure(
                M360Error.Business("noDashboardAccess")
            )
        }

        val account = accountRepository.getAccountUser().getOrThrow()

        // Filters are stored in the repository before the stats are fetched with the same dates
        // and enrollment type.
        dashboardRepository.setFilters(filters)

        val stats = dashboardRepository.getTrainingStats(
            filters.startDate,
            filters.endDate,
            filters.enrollmentType,
            account.id,
        ).getOrThrow()

        // Falls back to locally known paths when fetching them fails
        val paths = pathRepository.getPaths(
            (stats.trainingsStats.map { Id(it.id) }),
            Duration.INFINITE,
        ).getOrNull() ?: pathRepository.getOptimisticPaths(
            stats.trainingsStats.map { Id(it.id) },
            Duration.INFINITE,
        )

        // Keyed by path id. A path missing from this map is treated as not ending soon.
        val pathEndingSoon = stats.getTrainingsEndingSoon()

        val subordinates = dashboardRepository.getSubordinates(
            account.id,
        ).getOrThrow()

        // Ids pass through a set, so a user listed under several subordinates is requested only
        // once.
        val subordinatesUsers = userRepository.getUsers(
            subordinates.map { it.userId }.toSet()
        )

        // Rates are rounded to whole numbers, so 66.5 becomes 67, and they stay null when unknown.
        // Each team member uses the matching user stat when one exists. Otherwise it uses the
        // fetched user entry, which must exist and have succeeded, or the whole call fails.
        return Response.Content(
            completionRate = stats.aggregatedStats.completionRate?.roundToInt(),
            averageScore = stats.aggregatedStats.score?.roundToInt(),
            manageeCount = subordinates.count(),
            trainings = stats.trainingsStats
                .filter { trainingStat -> trainingStat.type == TrainingStats.TrainingStat.Type.Path }
                .map { trainingStat ->
                    val pathId = Id<IPath>(trainingStat.id)

                    // Only Path trainings reach this point. The image comes from whichever path
                    // source answered above.
                    trainingStat.toTraining(
                        image = paths.findImage(pathId),
                        isEndingSoon = pathEndingSoon[pathId] ?: false,
                    )
                }.sortedBy { it.name.normalizeForComparison() },
            team = subordinates
                .map { subordinateStat ->
                    stats.usersStats.firstOrNull { userStat -> userStat.id == subordinateStat.userId.raw }
                        ?.toManagee()
                        ?: subordinatesUsers[subordinateStat.userId]!!
                            .getOrThrow()
                            .toManagee()
                }
                .sortedBy { it.name.normalizeForComparison() },
        )
    }

}
