/*
 * Holds one classroom slot as an immutable value: its schedule, capacity, registration count,
 * check-in state, enrollment status and the user's RSVP answer.
 */
package com.m360.mobile.classroom.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp

data class ClassroomSlot(
    val id: Id<ClassroomSlot>,
    val attendanceSheet: AttendanceSheet,
    val classroomId: String,
    val endDate: Timestamp,
    val startDate: Timestamp,
    val isFull: Boolean,
    val isVirtual: Boolean,
    val location: String,
    val maxCapacity: Int? = null,
    val mediaIds: List<String>,
    val message: String? = null,
    val name: String,
    val registeredUserCount: Int,
    val status: Status,
    val teamIds: List<String>,
    val syncedAt: Timestamp,
    val going: RSVPAnswer? = null
) {
    /**
     * The going field defaults to null, which is separate from the Unknown constant.
     */
    enum class RSVPAnswer {
        Yes, No, Unknown
    }

    /**
     * The sheet id may be null, but userCanCheckIn must always be given.
     */
    data class AttendanceSheet(
        val attendanceSheetId: Id<AttendanceSheet>? = null,
        val userCanCheckIn: Boolean
    )

    enum class Status {
        NotRegistered, Enrolled, Pending, Attended, Missed, Unknown
    }
}
