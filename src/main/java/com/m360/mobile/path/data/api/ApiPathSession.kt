/*
 * Models a path session for JSON encoding and decoding with kotlinx.serialization.
 */
package com.m360.mobile.path.data.api

import kotlinx.serialization.Serializable

/**
 * Keys without defaults must be present in the input; missing keys with defaults take those
 * defaults, so isTokenBasedAccessible and canUnregisterFromClassroomSlots read true and the other
 * flags false.
 */
@Serializable
data class ApiPathSession(
    val _id: String,
    val groupId: String,
    val pathId: String,
    val instructorIds: List<String>,
    val startDate: String,
    val endDate: String? = null,
    val name: String,
    val mainInstructorId: String,
    val runningStatus: Status? = null,
    val lang: String? = null,
    val translations: List<Translation> = emptyList(),
    val registrationRequest: RegistrationRequest? = null,
    val hasPendingRegistrationRequest: Boolean = false,
    val hasDeclinedRegistrationRequest: Boolean = false,
    val isTokenBasedAccessible: Boolean = true,
    val isEnrolled: Boolean = false,
    val isInCatalog: Boolean = false,
    val remainingSeats: Int? = null,
    val canUnregisterFromClassroomSlots: Boolean = true,
) {
    /**
     * JSON values must equal these constant names exactly, including case.
     */
    @Serializable
    enum class RegistrationRequest {
        adminsAndManagers,
        disabled,
        instructors,
        managers,
        adminsCoachesInstructorsManagers,
    }

    /**
     * An absent runningStatus stays null rather than taking one of these constants.
     */
    @Serializable
    enum class Status {
        ended,
        running,
        notStarted,
    }

    /**
     * Each entry requires lang, while name may be null.
     */
    @Serializable
    data class Translation(
        val lang: String,
        val name: String?,
    )
}
