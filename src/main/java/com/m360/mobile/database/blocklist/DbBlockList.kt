/*
 * Row of the DbBlockList table: one entityId stored under a userId.
 */
package com.m360.mobile.database.blocklist

public data class DbBlockList(
  public val entityId: String,
  public val userId: String,
)
