/*
 * Converts a stored classroom slot row into the domain ClassroomSlot by wrapping ids with toId,
 * the date longs in Timestamp, and narrowing Long counts to Int.
 */
@file:JvmName("SqlDelightClassroomDaoKt")

package com.m360.mobile.database.classroom

import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp

/**
 * Status and going are parsed with enum valueOf, so a stored name matching no constant throws
 * IllegalArgumentException; a null going, maxCapacity or attendanceSheetId stays null.
 */
internal fun DbClassroomSlot.toModel(): ClassroomSlot {
    return ClassroomSlot(
        id = id.toId(),
        attendanceSheet = ClassroomSlot.AttendanceSheet(
            attendanceSheetId = attendanceSheetId?.toId(),
            userCanCheckIn = attendanceSheetUserCanCheckIn,
        ),
        classroomId = classroomId,
        endDate = Timestamp(endDate),
        startDate = Timestamp(startDate),
        isFull = isFull,
        isVirtual = isVirtual,
        location = location,
        maxCapacity = maxCapacity?.toInt(),
        mediaIds = mediaIds,
        message = message,
        name = name,
        registeredUserCount = registeredUserCount.toInt(),
        status = ClassroomSlot.Status.valueOf(status),
        teamIds = teamIds,
        syncedAt = Timestamp(syncedAt),
        going = going?.let(ClassroomSlot.RSVPAnswer::valueOf),
    )
}
