/*
 * Stored player record: a version string and a syncedAt number.
 */
package com.m360.mobile.database.rustici

data class DbRusticiPlayer(
    val version: String,
    val syncedAt: Long,
)
