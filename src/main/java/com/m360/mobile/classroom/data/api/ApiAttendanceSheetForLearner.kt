/*
 * Serializable view of one attendance sheet for a learner; enum constants stay lowercase so their
 * names match the serialized strings without extra annotations.
 */
package com.m360.mobile.classroom.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiAttendanceSheetForLearner(
  val attendanceSheetId: String,
  val name: String,
  val learnerStatus: LearnerStatus,
  val status: Status,
) {
  @Serializable
  enum class LearnerStatus {
    absent,
    attendancePending,
    present,
    signaturePending,
  }

  @Serializable
  enum class Status {
    adjustment,
    closed,
    open,
    signed,
  }
}
