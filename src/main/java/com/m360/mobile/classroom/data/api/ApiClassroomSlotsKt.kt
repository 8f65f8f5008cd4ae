/*
 * Converts a classroom's slot list from the API into a ClassroomSlots entity ordered by start
 * date. Slot.toEntity returns null when a slot has no status or when filterUnenrolledPastSlots
 * drops it. mapNotNull removes those nulls before sorting.
 */
package com.m360.mobile.classroom.data.api

import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.classroom.data.api.ApiClassroomSlots.Status
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun ApiClassroomSlots.toEntity() = ClassroomSlots(
    classroomId = classroomId.toId(),
    name = name,
    slots = slots.mapNotNull { it.toEntity() }.sortedBy { it.startDate },
)

fun ApiClassroomSlots.Slot.toEntity(): ClassroomSlots.Slot? {
    return ClassroomSlots.Slot(
        status = status?.toEntity() ?: return null,
        id = _id.toId(),
        classroomId = classroomId.toId(),
        startDate = Timestamp.fromIso8601String(startDate),
        endDate = Timestamp.fromIso8601String(endDate),
        location = location,
        sent = sent,
        sent2 = sent2,
        isVirtual = virtual,
        reportedDuration = reportedDuration.toDuration(DurationUnit.HOURS),
        mediaIds = medias,
        message = message,
        name = name,
        team = team,
        isFull = isFull,
    ).filterUnenrolledPastSlots()
}

private fun ClassroomSlots.Slot.filterUnenrolledPastSlots(): ClassroomSlots.Slot? {
    val unregisteredSlot = status == ClassroomSlots.Slot.Status.NotRegistered
    // This compares against the device clock at mapping time, so a not-registered slot that
    // started a minute ago is dropped, while the same data mapped earlier would have kept it.
    val isInThePast = startDate < Timestamp.now()

    if (unregisteredSlot && isInThePast) {
        return null
    }
    return this
}

private fun Status.toEntity() = when (this) {
    Status.enrolled -> ClassroomSlots.Slot.Status.Enrolled
    Status.attended -> ClassroomSlots.Slot.Status.Attended
    Status.pending -> ClassroomSlots.Slot.Status.Pending
    Status.missed -> ClassroomSlots.Slot.Status.Missed
    Status.notRegistered -> ClassroomSlots.Slot.Status.NotRegistered
}
