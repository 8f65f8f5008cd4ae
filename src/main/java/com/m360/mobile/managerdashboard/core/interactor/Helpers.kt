package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.core.entity.Managee
import com.m360.mobile.managerdashboard.core.entity.PathTrainingStats.DetailedStatus.Type
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.core.entity.Training.TrainingImage
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import com.m360.mobile.managerdashboard.core.entity.TrainingStats.TrainingStat
import com.m360.mobile.managerdashboard.core.entity.TrainingStats.UserStat
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathTracking.Status
import com.m360.mobile.path.core.entity.PathTracking.StepTracking
import com.m360.mobile.user.core.entity.User

import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil

const val daysInAMonth = 31

internal fun TrainingStat.toTraining(
    image: TrainingImage,
    isEndingSoon: Boolean
) = Training(
    id = id,
    name = name,
    completionRate = completionRate,
    averageScore = score,
    enrolled = learnersCount,
    image = image,
    isEndingSoon = isEndingSoon
)

/**
 * closestDueDate is the smallest day count among trainings ending within the next month. It is
 * null when none do, including when every end date has passed.
 */
internal fun UserStat.toManagee() = Managee(
    id = id,
    name = name,
    score = overallScore?.roundToInt(),
    completionRate = overallCompletion?.roundToInt(),
    endsIn = trainings.mapNotNull { it.endDate?.daysFromNextMonth() }.minOrNull()?.days
)

/**
 * A user without stats gets null figures, and hasTrainings = false keeps them apart from a managee
 * whose stats are simply empty.
 */
internal fun User.toManagee() = Managee(
    id = id.raw,
    name = name.orEmpty(),
    score = null,
    completionRate = null,
    endsIn = null,
    hasTrainings = false
)

/**
 * Returns whole UTC days from now until this instant, or null when the instant is in the past or
 * more than daysInAMonth days ahead. For example, 10 days ahead gives 10 and 40 days ahead gives
 * null.
 */
internal fun Instant.daysFromNextMonth(): Int? {
    // daysUntil counts only complete days, so an instant 1.5 days ahead gives 1, and any instant
    // later today gives 0, which is kept.
    val days = Clock.System.now().daysUntil(this, TimeZone.UTC)
    return days.takeIf { it in 0..daysInAMonth }
}

/**
 * A [Training] is ending soon if the earliest endDate of at least one [Managee] for this training falls within the next month.
 */
internal fun TrainingStats.getTrainingsEndingSoon() = trainingsStats.associate { path ->
    Id<IPath>(path.id) to (usersStats.mapNotNull { user -> user.minEndDateFor(path.id) }
        .mapNotNull { it.daysFromNextMonth() }
        .minOrNull() != null)
}

/**
 * Find the [TrainingImage] of the [Path] with the given id, or the default path image.
 */
internal fun Map<Id<IPath>, Path>.findImage(pathId: Id<IPath>) = this[pathId]?.getImage()
    ?: TrainingImage.Path

/**
 * Find the [TrainingImage] for a [Path] from its library image, or the default path image.
 */
internal fun Path.getImage() = libraryImage?.let { TrainingImage.PathLibrary(it) }
    ?: TrainingImage.Path

/**
 * Returns null when the user has no training with this id or none of its end dates are set.
 */
private fun UserStat.minEndDateFor(trainingId: String) =
    trainings.filter { it.id == trainingId }
        .mapNotNull { it.endDate }
        .minOrNull()


/**
 * Convert a [StepTracking] to a [Training]
 */
internal fun StepTracking.toTraining(
    name: String,
    image: TrainingImage,
    statStatus: Type? = null,
    timeSpent: Duration? = null,
    endDate: Instant? = null,
) = Training(
    id = step.id,
    name = name,
    completionRate = progress,
    averageScore = score?.roundToInt(),
    enrolled = 0,
    image = image,
    endsIn = endDate?.daysFromNextMonth()?.days,
    status = statStatus ?: status.toTrainingStatus(result),
    timeSpent = timeSpent
)

/**
 * The when over Status and Result is exhaustive, so a new enum value fails to compile until it is
 * mapped here.
 */
private fun Status.toTrainingStatus(
    result: StepTracking.Result?
) = when (this) {
    Status.OnTime -> Type.OnTime
    Status.Late -> Type.Late
    // A completed step with no result counts as successful.
    Status.Completed -> when (result) {
        null -> Type.Successful
        StepTracking.Result.Retake -> Type.ToRetake
        StepTracking.Result.Successful -> Type.Successful
        StepTracking.Result.Unsuccessful -> Type.Unsuccessful
    }
    // An unknown tracking status is shown as not yet started.
    Status.Unknown -> Type.NotYetStarted
}
