/*
 * Closed set of classroom destinations, each a data class carrying the values a ClassroomNavigator
 * needs to act on it.
 */
package com.m360.mobile.classroom.navigation

import com.m360.mobile.navigation.Navigation

sealed class ClassroomNavigation: Navigation() {
    data class AddCalendarEvent(val title: String, val startDate: Long, val endDate: Long, val location: String?, val description: String?): ClassroomNavigation()
    data class CheckIn(val attendanceSheetId: String): ClassroomNavigation()
    data class Webinar(val url: String): ClassroomNavigation()
    data class MultiSheets(val classroomSlotId: String): ClassroomNavigation()
    /**
     * All three fields default to null, so Classroom() with no arguments is valid.
     */
    data class Classroom(val latitude: String? = null, val longitude: String? = null, val address: String? = null): ClassroomNavigation()
}
