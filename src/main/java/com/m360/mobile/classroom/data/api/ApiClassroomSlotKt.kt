/*
 * Converts a classroom slot received from the API into the ClassroomSlot entity, sending each
 * nested part through its own private toEntity overload for the attendance sheet, the status and
 * the RSVP answer. Date strings are parsed as ISO 8601 into Timestamps by toTimestamp. The private
 * helpers are reachable only through the public ApiClassroomSlot.toEntity.
 */
package com.m360.mobile.classroom.data.api

import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.data.api.ApiClassroomSlot.AttendanceSheet
import com.m360.mobile.classroom.data.api.ApiClassroomSlot.RSVP
import com.m360.mobile.classroom.data.api.ApiClassroomSlot.Status
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.log.Logger

/**
 * syncedAt records when this mapping ran on the device. It is not a server value, so it
 * changes on every conversion.
 */
fun ApiClassroomSlot.toEntity() = ClassroomSlot(
    id = _id.toId(),
    attendanceSheet = attendanceSheet.toEntity(),
    classroomId = classroomId,
    endDate = endDate.toTimestamp(),
    isFull = isFull,
    isVirtual = virtual,
    location = location,
    maxCapacity = maxCapacity,
    mediaIds = medias,
    message = message,
    name = name,
    registeredUserCount = registeredUserCount,
    startDate = startDate.toTimestamp(),
    status = status.toEntity(),
    teamIds = team,
    going = rsvp?.going.toEntity(),
    syncedAt = Timestamp.now(),
)

/**
 * A missing attendanceSheetId stays null instead of being turned into an id.
 */
private fun AttendanceSheet.toEntity() = ClassroomSlot.AttendanceSheet(
    attendanceSheetId = attendanceSheetId?.toId(),
    userCanCheckIn = canUserCheckIn,
)

private fun Status?.toEntity() = when (this) {
    // A null status still yields a slot marked Unknown, and the missing value is reported through
    // Logger.
    null -> ClassroomSlot.Status.Unknown.also {
        Logger.report(IllegalArgumentException("Unknown ApiClassroomSlot.Status"))
    }
    Status.enrolled -> ClassroomSlot.Status.Enrolled
    Status.attended -> ClassroomSlot.Status.Attended
    Status.pending -> ClassroomSlot.Status.Pending
    Status.missed -> ClassroomSlot.Status.Missed
    Status.notRegistered -> ClassroomSlot.Status.NotRegistered
}

private fun String.toTimestamp() = Timestamp.fromIso8601String(this)

private fun RSVP.Answer?.toEntity() = when (this) {
    // This is reached both when the slot has no RSVP and when the RSVP has no answer, because the
    // caller passes rsvp?.going.
    null -> ClassroomSlot.RSVPAnswer.Unknown
    RSVP.Answer.yes -> ClassroomSlot.RSVPAnswer.Yes
    RSVP.Answer.no -> ClassroomSlot.RSVPAnswer.No
}
