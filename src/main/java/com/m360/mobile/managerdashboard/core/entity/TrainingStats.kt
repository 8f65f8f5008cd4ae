/*
 * Immutable data holder for dashboard statistics at three levels: one aggregate, one entry per
 * training, and one entry per user, where each user nests their own per-training figures.
 */
package com.m360.mobile.managerdashboard.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import kotlinx.datetime.Instant

data class TrainingStats(
    val aggregatedStats: AggregatedStats,
    val trainingsStats: List<TrainingStat>,
    val usersStats: List<UserStat>
) {
    data class AggregatedStats(
        val completionRate: Float?,
        val participationRate: Float?,
        val score: Float?,
        val trainingsCount: Int
    )

    /**
     * Completion rate and score are Int here but Float in the aggregate and in user overall
     * figures, so copying values between levels needs a conversion; a null value stays distinct
     * from zero.
     */
    data class TrainingStat(
        val id: String,
        val completionRate: Int?,
        val score: Int?,
        val learnersCount: Int,
        val name: String,
        val type: Type?,
        val learnerIds: List<Id<IUser>>
    ) {
        /**
         * The type field that uses this enum is nullable, so a training may have neither value.
         */
        enum class Type {
            Path, ClassroomSlot
        }
    }

    data class UserStat(
        val id: String,
        val overallCompletion: Float?,
        val overallScore: Float?,
        val name: String,
        val trainings: List<UserTrainingStat>,
        val firstName: String? = null
    ) {
        /**
         * endDate defaults to null, so a caller that omits it gets no end date.
         */
        data class UserTrainingStat(
            val id: String,
            val completionRate: Float?,
            val score: Int?,
            val selfEnrolled: Boolean,
            val endDate: Instant? = null
        )
    }
}
