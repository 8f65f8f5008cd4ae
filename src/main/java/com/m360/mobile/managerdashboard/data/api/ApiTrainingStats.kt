package com.m360.mobile.managerdashboard.data.api

import com.m360.mobile.id.toIds
import com.m360.mobile.managerdashboard.core.entity.EnrollmentType
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import kotlinx.datetime.Instant

internal fun ApiTrainingStats.toModel(): TrainingStats {
    return TrainingStats(
        aggregatedStats = aggregatedStats.toModel(),
        trainingStats = trainingsStats.map { it.toModel() },
        usersStats = usersStats.map { it.toModel() },
    )
}

internal fun ApiTrainingStats.AggregatedStats.toModel(): TrainingStats.AggregatedStats {
    return TrainingStats.AggregatedStats(
        completionRate = completionRate,
        participationRate = participationRate,
        successRate = score,
        trainingsCount = trainingsCount,
    )
}

internal fun ApiTrainingStats.UserStats.toModel(): TrainingStats.UserStat {
    return TrainingStats.UserStat(
        id = this._id,
        completionRate = overallCompletion,
        successRate = overallScore,
        name = name,
        trainings = trainings.map { it.toModel() },
        firstName = firstName,
    )
}

/**
 * endDate is parsed as an ISO-8601 instant; a null date stays null, while a malformed string
 * throws instead of being skipped.
 */
internal fun ApiTrainingStats.UserStats.UserTrainingStats.toModel(): TrainingStats.UserStat.UserTrainingStat {
    return TrainingStats.UserStat.UserTrainingStat(
        trainingSlotId = this._id,
        completionRate = completionRate,
        successRate = score,
        selfEnrolled = selfEnrolled,
        endDate = endDate?.let(Instant::parse)
    )
}

/**
 * Exhaustive when, so adding an EnrollmentType value fails compilation until it gets an API
 * mapping.
 */
internal fun EnrollmentType.toApi(): ApiEnrollmentType {
    return when (this) {
        EnrollmentType.All -> ApiEnrollmentType.all
        EnrollmentType.SelfEnrolled -> ApiEnrollmentType.selfEnrolled
        EnrollmentType.Assigned -> ApiEnrollmentType.assigned
    }
}

internal fun ApiTrainingStats.TrainingStats.toModel(): TrainingStats.TrainingStat {
    return TrainingStats.TrainingStat(
        id = _id,
        completionRate = completionRate,
        successRate = score,
        learnerCount = learnersCount,
        title = name,
        type = type?.toModel(),
        learnerIds = learnerIds.orEmpty().toIds(),
    )
}

/**
 * Exhaustive over API types; an unmapped type value needs a new branch here.
 */
private fun ApiTrainingStats.TrainingStats.Type.toModel(): TrainingStats.TrainingStat.Type {
    return when (this) {
        ApiTrainingStats.TrainingStats.Type.path -> TrainingStats.TrainingStat.Type.Path
        ApiTrainingStats.TrainingStats.Type.classroomSlot -> TrainingStats.TrainingStat.Type.ClassroomSlot
    }
}
