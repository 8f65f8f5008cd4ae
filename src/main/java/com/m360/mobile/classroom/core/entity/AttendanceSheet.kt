/*
 * Holds an attendance sheet, whether check-in is open, and the slot it belongs to with its times,
 * location and team.
 */
package com.m360.mobile.classroom.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp

data class AttendanceSheet(
    val id: Id<ClassroomSlot.AttendanceSheet>,
    val isCheckInOpen: Boolean,
    val slot: Slot,
) {
    data class Slot(
        val id: Id<ClassroomSlot>,
        val startDate: Timestamp,
        val endDate: Timestamp,
        val location: String,
        val isVirtual: Boolean,
        val team: List<String>,
        val name: String,
    )
}
