/*
 * Kotlinx-serializable model of an attendance sheet and its nested classroom slot; property names,
 * including _id, serve directly as serialized keys.
 */
package com.m360.mobile.classroom.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiAttendanceSheet(
    val _id: String,
    val isCheckInOpen: Boolean,
    val classroomSlot: ClassroomSlot,
) {
    /**
     * Start and end dates stay unparsed strings here.
     */
    @Serializable
    data class ClassroomSlot(
        val _id: String,
        val startDate: String,
        val endDate: String,
        val location: String,
        val virtual: Boolean,
        val team: List<String>,
        val name: String
    )
}
