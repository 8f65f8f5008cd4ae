/*
 * Serializable next-step payload: an optional step type and a list of trainings, each with an id
 * and an optional status and type.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiNextStep(
    val type: Type? = null,
    val trainings: List<Training> = emptyList(),
) {
    @Serializable
    data class Training(
        val _id: String,
        val status: Status? = null,
        val type: Type? = null,
    ) {
        /**
         * Constant names are the serialized strings, so renaming one changes which values it
         * matches.
         */
        enum class Status {
            success,
            available,
            locked
        }

        enum class Type {
            course,
            path
        }
    }

    enum class Type {
        trainingContent
    }
}
