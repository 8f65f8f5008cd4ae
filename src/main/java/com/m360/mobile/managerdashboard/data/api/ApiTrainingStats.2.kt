package com.m360.mobile.managerdashboard.data.api

import kotlinx.serialization.Serializable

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
     * Fields with defaults may be absent from the payload; the others must be present, though the
     * nullable ones may arrive as null.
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
         * Constants are lowercase so kotlinx.serialization matches the wire strings exactly;
         * renaming one breaks decoding of that value.
         */
        enum class Type {
            path,
            classroomSlot,
        }
    }

    @Serializable
    data class UserStats(
        val _id: String,
        val overallCompletion: Float?,
        val overallScore: Float?,
        val name: String,
        val trainings: List<UserTrainingStats>,
        val firstName: String? = null,
    ) {
        /**
         * Unlike the training-level stats, completionRate here is a Float while score stays an
         * Int.
         */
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
