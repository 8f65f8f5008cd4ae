/*
 * Models a classroom slot payload for kotlinx.serialization decoding, nesting attendance-sheet,
 * status and RSVP types inside the slot class.
 */
package com.m360.mobile.classroom.data.api

import kotlinx.serialization.Serializable

/**
 * Properties without defaults are required, so decoding fails if any is absent; those defaulting
 * to null may be omitted.
 */
@Serializable
data class ApiClassroomSlot(
    val _id: String,
    val attendanceSheet: AttendanceSheet,
    val classroomId: String,
    val endDate: String,
    val isFull: Boolean,
    val location: String,
    val maxCapacity: Int? = null,
    val medias: List<String>,
    val message: String? = null,
    val name: String,
    val registeredUserCount: Int,
    val startDate: String,
    val status: Status? = null,
    val team: List<String>,
    val virtual: Boolean,
    val rsvp: RSVP? = null
) {

    @Serializable
    data class AttendanceSheet(
        val attendanceSheetId: String? = null,
        val canUserCheckIn: Boolean,
    )

    @Serializable
    enum class Status {
        /**
         * Constant names are the serialized strings, so renaming one breaks matching with the
         * payload.
         */
        attended,
        enrolled,
        missed,
        notRegistered,
        pending
    }

    @Serializable
    data class RSVP(
        val going: Answer,
        val lastUpdatedAt: String
    ) {

        @Serializable
        enum class Answer {
            yes, no
        }
    }
}
