/*
 * One company row as stored; salesType is its only nullable column.
 */
package com.m360.mobile.database.company

data class DbCompany(
  val id: String,
  val name: String,
  val forceSso: Boolean,
  val salesType: String?,
  val hasCatalog: Boolean,
  val syncedAt: Long,
)
