/*
 * Row shape of the DbAttachment table, where only id is non-null.
 */
package com.m360.mobile.database.attachment

data class DbAttachment(
  val id: String,
  val title: String?,
  val fileUrl: String?,
)
