/*
 * Declares the stored correction record for a question and the adapters that turn its list fields
 * into single string columns.
 */
package com.m360.mobile.database.course

import app.cash.sqldelight.ColumnAdapter

/**
 * Each list-form correction is nullable, so a question may carry any mix of them.
 */
data class DbCorrection(
  val questionId: String,
  val explanation: String,
  val trueFalseCorrection: Boolean?,
  val areaCorrection: List<String>?,
  val multichoiceCorrection: List<String>?,
  val linkerCorrection: List<String>?,
  val orderCorrection: List<String>?,
  val syncedAt: Long
) {
  /**
   * There is one adapter per list field, each mapping a List<String> to a String column.
   */
  class Adapter(
    val areaCorrectionAdapter: ColumnAdapter<List<String>, String>,
    val multichoiceCorrectionAdapter: ColumnAdapter<List<String>, String>,
    val linkerCorrectionAdapter: ColumnAdapter<List<String>, String>,
    val orderCorrectionAdapter: ColumnAdapter<List<String>, String>
  )
}
