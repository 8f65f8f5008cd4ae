/*
 * Immutable record pairing one attendance sheet's id and name with two separate states: the
 * learner's attendance and the sheet's own status.
 */
package com.m360.mobile.classroom.core.entity

public data class LearnerAttendanceSheet(
    public val attendanceSheetId: String,
    public val name: String,
    public val learnerStatus: LearnerStatus,
    public val status: Status,
) {
    public enum class LearnerStatus { Absent, AttendancePending, Present, SignaturePending }
    public enum class Status { Adjustment, Closed, Open, Signed }
}
