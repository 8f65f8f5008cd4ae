/*
 * Converts a decoded learner attendance sheet into the core entity by copying the id and name as
 * they are and translating both lowercase wire enums to their capitalized entity counterparts. The
 * two private mappers are called only from toEntity.
 */
package com.m360.mobile.classroom.data.api

import com.m360.mobile.classroom.core.entity.LearnerAttendanceSheet

internal fun ApiAttendanceSheetForLearner.toEntity(): LearnerAttendanceSheet = LearnerAttendanceSheet(
  attendanceSheetId = attendanceSheetId,
  name = name,
  learnerStatus = learnerStatus.toLearnerStatusEntity(),
  status = status.toStatusEntity(),
)

/**
 * This when has no else branch, so it is exhaustive: adding a constant to the API enum stops
 * compilation until it is mapped here.
 */
private fun ApiAttendanceSheetForLearner.LearnerStatus.toLearnerStatusEntity(): LearnerAttendanceSheet.LearnerStatus {
  return when (this) {
    ApiAttendanceSheetForLearner.LearnerStatus.absent -> LearnerAttendanceSheet.LearnerStatus.Absent
    ApiAttendanceSheetForLearner.LearnerStatus.attendancePending -> LearnerAttendanceSheet.LearnerStatus.AttendancePending
    ApiAttendanceSheetForLearner.LearnerStatus.present -> LearnerAttendanceSheet.LearnerStatus.Present
    ApiAttendanceSheetForLearner.LearnerStatus.signaturePending -> LearnerAttendanceSheet.LearnerStatus.SignaturePending
  }
}

/**
 * Maps by matching name, so adjustment becomes Adjustment and open becomes Open; the same
 * exhaustiveness rule applies.
 */
private fun ApiAttendanceSheetForLearner.Status.toStatusEntity(): LearnerAttendanceSheet.Status {
  return when (this) {
    ApiAttendanceSheetForLearner.Status.adjustment -> LearnerAttendanceSheet.Status.Adjustment
    ApiAttendanceSheetForLearner.Status.closed -> LearnerAttendanceSheet.Status.Closed
    ApiAttendanceSheetForLearner.Status.open -> LearnerAttendanceSheet.Status.Open
    ApiAttendanceSheetForLearner.Status.signed -> LearnerAttendanceSheet.Status.Signed
  }
}
