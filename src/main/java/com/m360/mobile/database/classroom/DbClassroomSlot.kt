/*
 * Mirrors one cached classroom slot row. Dates and syncedAt are millisecond Longs, status and
 * going hold enum names, and the list columns are converted to and from a String through the
 * nested Adapter.
 */
package com.m360.mobile.database.classroom

import app.cash.sqldelight.ColumnAdapter

data class DbClassroomSlot(
  val id: String,
  val attendanceSheetId: String?,
  val attendanceSheetUserCanCheckIn: Boolean,
  val classroomId: String,
  val sessionId: String?,
  val startDate: Long,
  val endDate: Long,
  val isFull: Boolean,
  val isVirtual: Boolean,
  val location: String,
  val maxCapacity: Long?,
  val mediaIds: List<String>,
  val message: String?,
  val name: String,
  val registeredUserCount: Long,
  val status: String,
  val teamIds: List<String>,
  val syncedAt: Long,
  val going: String?,
) {
  /**
   * Holds one ColumnAdapter for each list column, mediaIds and teamIds.
   */
  class Adapter(
    val mediaIdsAdapter: ColumnAdapter<List<String>, String>,
    val teamIdsAdapter: ColumnAdapter<List<String>, String>,
  )
}
