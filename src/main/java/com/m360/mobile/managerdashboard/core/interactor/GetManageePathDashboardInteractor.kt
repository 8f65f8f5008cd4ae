/*
 * Builds a manager's view of one managee's progress through a path, as a list of trainings. It
 * checks dashboard access, then loads the manager account, the managee, the path, the managee's
 * tracking of that path and the training stats for the current enrollment filters. Each tracked
 * step becomes a Training with a name and an image. Nested path steps also get per-learner path
 * stats, time spent and an end date. Any exception from these lookups is caught in execute, turned
 * into an M360Error, reported and returned as a Failure.
 */
package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.core.boundary.ManagerDashboardRepository
import com.m360.mobile.managerdashboard.core.entity.EnrollmentFilters
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GetManageePathDashboardInteractor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val pathRepository: PathRepository,
    private val dashboardRepository: ManagerDashboardRepository,
    private val classroomRepository: ClassroomRepository,
    private val dashboardEnabledHelper: DashboardEnabledHelper,
) {
    /**
     * Content holds the managee's display name and one Training per tracked step, in tracking
     * order; Failure holds the reported error.
     */
    sealed class Response {
        data class Failure(val error: M360Error) : Response()
        data class Content(val name: String, val trainings: List<Training>) : Response()
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun execute(userId: String, pathId: String): Response {
        // Exceptions thrown anywhere below, including by getOrThrow on a failed result, become a
        // reported Failure, so callers receive a Response rather than an exception.
        return runCatching {
            tryGetManageePathDashboard(
                userId = userId,
                pathId = pathId,
            )
        }.fold(
            onSuccess = { it },
            onFailure = { error -> Response.Failure(error.toM360Error().also { it.report() }) },
        )
    }

    private suspend fun tryGetManageePathDashboard(
        userId: String,
        pathId: String,
    ): Response {
        // The access check runs before any repository call. Its Failure is returned rather than
        // thrown, so it is not reported.
        if (!dashboardEnabledHelper.isDashboardEnabled()) {
            return Response.Failure(M360Error.Business("noDashboardAccess"))
        }
        val account = accountRepository.getAccountUser().getOrThrow()
        val manageeId = Id<IUser>(userId)
        val manageeUser = userRepository.getUser(manageeId).getOrThrow()
        val path = pathRepository.getPath(Id<IPath>(pathId), Duration.INFINITE).getOrThrow()
        val pathTracking = pathRepository.getPathTracking(Id<IPath>(pathId), manageeId, Duration.INFINITE).getOrThrow()
        // The filters are read once and reused for the overall stats and for every nested path's
        // stats, so all of them use the same dates and enrollment type.
        val filters = dashboardRepository.getFilters()
        val stats = dashboardRepository.getTrainingStats(
            startDate = filters.startDate,
            endDate = filters.endDate,
            enrollmentType = filters.enrollmentType,
            managerId = account.id,
        ).getOrThrow()

        // The order follows the tracked steps, not path.steps. A tracked step with no matching
        // step in path.steps gets an empty name.
        val trainings = pathTracking.stepTrackings.map { tracking ->
            val name = path.steps.find { it.id == tracking.step.id }?.name.orEmpty()
            val image = tracking.step.toImage(tracking.step.id, pathTracking.sessionId)
            // Only nested path steps trigger a further stats request, one per step, made in
            // sequence; other step types are built from tracking data alone.
            if (tracking.step.type == Path.Step.Type.Path) {
                computePathTraining(
                    tracking = tracking,
                    manager = account,
                    manageeId = manageeId,
                    filters = filters,
                    userId = userId,
                    stats = stats,
                    name = name,
                    image = image,
                )
            } else {
                tracking.toTraining(
                    name = name,
                    image = image,
                )
            }
        }

        return Response.Content(
            name = manageeUser.name.orEmpty(),
            trainings = trainings,
        )
    }

    private suspend fun computePathTraining(
        tracking: PathTracking.StepTracking,
        manager: AccountUser,
        manageeId: Id<IUser>,
        filters: EnrollmentFilters,
        userId: String,
        stats: TrainingStats,
        name: String,
        image: Training.TrainingImage,
    ): Training {
        val pathStats = dashboardRepository.getPathTrainingStats(
            pathId = tracking.step.id,
            managerId = manager.id,
            subordinateIds = listOf(manageeId),
            enrollmentFilters = filters,
        ).getOrThrow()

        // The end date is looked up in the manager-wide stats, first by managee id and then by
        // step id. It is null if either lookup finds nothing.
        val endDate = stats.usersStats.find { it.id == userId }?.trainings?.find { it.id == tracking.step.id }?.endDate
        // When the path stats have no entry for this managee, the training is still built,
        // carrying only the end date.
        val stat = pathStats.find { it.learnerId == userId } ?: return tracking.toTraining(
            name = name,
            image = image,
            endDate = endDate,
        )

        return tracking.toTraining(
            name = name,
            image = image,
            statStatus = stat.detailedStatus.type,
            timeSpent = stat.timeSpent.takeIf { it > 0 }?.toDuration(DurationUnit.MILLISECONDS),
            endDate = endDate,
        )
    }

    private suspend fun PathTracking.Step.toImage(id: String, sessionId: String?): Training.TrainingImage {
        return when (type) {
            Path.Step.Type.Assessment -> Training.TrainingImage.Assessment
            // The image carries the earliest slot start. If loading the slots fails or returns no
            // slots, the date is null and the error is not propagated.
            Path.Step.Type.Classroom -> Training.TrainingImage.Classroom(
                date = classroomRepository.getClassroomSlots(
                    sessionId = sessionId,
                    classroomId = id,
                    Duration.INFINITE,
                ).getOrNull().orEmpty().minOfOrNull { it.startDate },
            )
            Path.Step.Type.Course -> Training.TrainingImage.Course
            // The path's library image is used when the path loads and has one; otherwise,
            // including on a load error, the generic Path image is used.
            Path.Step.Type.Path -> pathRepository.getPath(Id<IPath>(id), Duration.INFINITE)
                .getOrNull()
                ?.libraryImage
                ?.let(Training.TrainingImage::PathLibrary)
                ?: Training.TrainingImage.Path
        }
    }
}
