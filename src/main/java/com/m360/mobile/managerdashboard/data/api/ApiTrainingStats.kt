/*
 * Converts the training-statistics payload into the domain TrainingStats model, and maps the
 * domain enrollment filter to its API value. ApiTrainingStats.toModel is the entry point. It
 * delegates to per-level toModel extensions for the aggregated, per-training and per-user stats,
 * and the per-user step also maps each user's trainings.
 */
package com.m360.mobile.managerdashboard.data.api

import com.m360.mobile.id.toIds
import com.m360.mobile.managerdashboard.core.entity.EnrollmentType
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Builds the whole model tree, mapping each list element by element in order, so empty lists stay
 * empty.
 */
internal fun ApiTrainingStats.toModel(): TrainingStats {
    return TrainingStats(
        aggregatedStats = aggregatedStats.toModel(),
        trainingsStats = trainingsStats.map { it.toModel() },
        usersStats = usersStats.map { it.toModel() },
    )
}

internal fun ApiTrainingStats.AggregatedStats.toModel(): TrainingStats.AggregatedStats {
    return TrainingStats.AggregatedStats(
        completionRate = completionRate,
        participationRate = participationRate,
        score = score,
        trainingsCount = trainingsCount,
    )
}

internal fun ApiTrainingStats.UserStats.toModel(): TrainingStats.UserStat {
    return TrainingStats.UserStat(
        id = this._id,
        overallCompletion = overallCompletion,
        overallScore = overallScore,
        name = name,
        trainings = trainings.map { it.toModel() },
        firstName = firstName,
    )
}

/**
 * A missing or null endDate stays null. Otherwise Instant.parse needs an ISO-8601 instant string
 * and throws on anything else, which aborts the conversion of the whole ApiTrainingStats.
 */
internal fun ApiTrainingStats.UserStats.UserTrainingStats.toModel(): TrainingStats.UserStat.UserTrainingStat {
    return TrainingStats.UserStat.UserTrainingStat(
        id = this._id,
        completionRate = completionRate,
        score = score,
        selfEnrolled = selfEnrolled,
        endDate = endDate?.let(Instant::parse)
    )
}

/**
 * The when has no else branch, so any new EnrollmentType case needs a mapping here before this
 * compiles.
 */
internal fun EnrollmentType.toApi(): ApiEnrollmentType {
    return when (this) {
        EnrollmentType.All -> ApiEnrollmentType.all
        EnrollmentType.SelfEnrolled -> ApiEnrollmentType.selfEnrolled
        EnrollmentType.Assigned -> ApiEnrollmentType.assigned
    }
}

/**
 * The type stays null when the server omits it, and a missing learnerIds list becomes empty before
 * toIds runs.
 */
internal fun ApiTrainingStats.TrainingStats.toModel(): TrainingStats.TrainingStat {
    return TrainingStats.TrainingStat(
        id = _id,
        completionRate = completionRate,
        score = score,
        learnersCount = learnersCount,
        name = name,
        type = type?.toModel(),
        learnerIds = learnerIds.orEmpty().toIds(),
    )
}

private fun ApiTrainingStats.TrainingStats.Type.toModel(): TrainingStats.TrainingStat.Type {
    return when (this) {
        ApiTrainingStats.TrainingStats.Type.path -> TrainingStats.TrainingStat.Type.Path
        ApiTrainingStats.TrainingStats.Type.classroomSlot -> TrainingStats.TrainingStat.Type.ClassroomSlot
    }
}

@Serializable
data class ApiTrainingStats(
    val aggregatedStats: AggregatedStats,
    val trainingsStats: List<TrainingStats>,
    val usersStats: List<UserStats>
) {
    @Serializable
    data class AggregatedStats(
        val completionRate: Float?,
        val participationRate: Float?,
        val score: Float?,
        val trainingsCount: Int
    )

    /**
     * Inside ApiTrainingStats this name shadows the domain TrainingStats, which is why the mappers
     * above qualify it as ApiTrainingStats.TrainingStats.
     */
    @Serializable
    data class TrainingStats(
        val _id: String,
        val completionRate: Int?,
        val score: Int?,
        val learnersCount: Int,
        val name: String,
        val type: Type? = null,
        val dueDate: String? = null,
        val learnerIds: List<String>? = null,
    ) {
        /**
         * The constant names are lowercase because kotlinx.serialization matches enum values by
         * name by default, so renaming one changes the wire value it accepts.
         */
        enum class Type {
            path,
            classroomSlot,
        }
    }

    /**
     * Only firstName has a default here, so it may be absent from the payload, while the other
     * fields must be present.
     */
    @Serializable
    data class UserStats(
        val _id: String,
        val overallCompletion: Float?,
        val overallScore: Float?,
        val name: String,
        val trainings: List<UserTrainingStats>,
        val firstName: String? = null,
    ) {
        @Serializable
        data class UserTrainingStats(
            val _id: String,
            val completionRate: Float?,
            val score: Int?,
            val selfEnrolled: Boolean,
            val dueDate: String? = null,
            val endDate: String? = null,
        )
    }
}
