/*
 * Maps a decoded attendance sheet and its classroom slot to core entities, turning string ids into
 * ids with toId and ISO 8601 date strings into Timestamp values.
 */
package com.m360.mobile.classroom.data.api

import com.m360.mobile.classroom.core.entity.AttendanceSheet
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

internal fun ApiAttendanceSheet.toEntity(): AttendanceSheet = AttendanceSheet(
  id = _id.toId(),
  isCheckInOpen = isCheckInOpen,
  slot = classroomSlot.toEntity(),
)

/**
 * The API field virtual becomes isVirtual, and the other slot fields are copied unchanged.
 */
private fun ApiAttendanceSheet.ClassroomSlot.toEntity(): AttendanceSheet.Slot {
  return AttendanceSheet.Slot(
    id = _id.toId(),
    startDate = startDate.toTimestamp(),
    endDate = endDate.toTimestamp(),
    location = location,
    isVirtual = virtual,
    team = team,
    name = name,
  )
}

private fun String.toTimestamp() = Timestamp.fromIso8601String(this)
