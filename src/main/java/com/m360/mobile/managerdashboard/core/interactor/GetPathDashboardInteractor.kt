/*
 * Builds a manager's dashboard view for one path training. It checks dashboard access, loads the
 * account user and the stored filters, and fetches training stats for those filters. The matching
 * training is turned into a Training with the path image and an ending-soon flag. Per-learner path
 * stats are joined to the user stats by learner id to form the team list. Errors thrown on the way
 * are caught in execute and returned as a failure response instead of propagating.
 */
package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.managerdashboard.core.boundary.ManagerDashboardRepository
import com.m360.mobile.managerdashboard.core.entity.Managee
import com.m360.mobile.managerdashboard.core.entity.PathTrainingStats
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrThrow

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GetPathDashboardInteractor(
    private val dashboardRepository: ManagerDashboardRepository,
    private val accountRepository: AccountRepository,
    private val pathRepository: PathRepository,
    private val dashboardEnabledHelper: DashboardEnabledHelper,
) {
    sealed class Response {
        data class Content(
            val training: Training,
            val team: List<Managee>,
        ) : Response()

        data class Failure(
            val error: M360Error,
        ) : Response()
    }

    // Any thrown error is reported and turned into a failure response.
    suspend fun execute(trainingId: String): Response {
        // Success carries the built Response and Failure carries the thrown Throwable, so
        // Either.First below is the success branch and Either.Second the error branch.
        val outcome = try {
            Success(tryGetPathDashboard(trainingId))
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

    private suspend fun tryGetPathDashboard(id: String): Response {
        // A disabled dashboard returns a business failure directly, so this case skips the report
        // step in execute.
        if (dashboardEnabledHelper.isDashboardEnabled().not())
            return Response.Failure(M360Error.Business("noDashboardAccess"))

        val userId = accountRepository.getAccountUser().getOrThrow().id
        val filters = dashboardRepository.getFilters()

        val dashboardStats = dashboardRepository.getTrainingStats(
            filters.startDate,
            filters.endDate,
            filters.enrollmentType,
            userId,
        ).getOrThrow()

        // The same id string selects the stat and builds the path id. If no stat matches,
        // TRAINING_NOT_FOUND is thrown, then reported and returned as a failure by execute.
        val training = dashboardStats
            .trainingsStats
            .firstOrNull { it.id == id }
            ?.let {
                val pathId = Id<IPath>(id)
                val path = pathRepository.getPath(pathId, Duration.INFINITE).getOrThrow()

                // A path missing from the ending-soon map counts as not ending soon.
                val isTrainingEndingSoon = dashboardStats.getTrainingsEndingSoon()[pathId] ?: false

                it.toTraining(path.getImage(), isTrainingEndingSoon)
            } ?: throw M360Error.Business(TRAINING_NOT_FOUND)

        // The team list is sorted by lowercased name, so the order ignores case.
        val managees = dashboardRepository.getPathTrainingStats(
            id,
            userId,
            dashboardStats.usersStats.map { Id(it.id) },
            filters,
        ).getOrThrow().mapNotNull { stats ->
            dashboardStats.usersStats.firstOrNull {
                it.id == stats.learnerId
            }?.let {
                // endsIn is null when the learner has no entry or end date for this training, or
                // the day count is negative. For example, 5 becomes a 5-day Duration and -2
                // becomes null.
                val endsIn = it.trainings.firstOrNull { training -> training.id == id }
                    ?.endDate
                    ?.daysFromNextMonth()
                    ?.takeIf { days -> days >= 0 }
                    ?.toDuration(DurationUnit.DAYS)

                stats.toManagee(it, endsIn)
            }
        }.sortedBy { it.name.lowercase() }

        return Response.Content(training, managees)
    }

    companion object {
        const val TRAINING_NOT_FOUND = "trainingNotFound"
    }
}

/**
 * The name comes from the user stat, while score, progress and status come from the path stats.
 */
private fun PathTrainingStats.toManagee(
    user: TrainingStats.UserStat,
    endsIn: Duration?,
) = Managee(
    id = learnerId,
    name = user.name,
    score = score,
    completionRate = progress,
    endsIn = endsIn,
    status = detailedStatus.type,
)
