/*
 * Pairs a player version string with the timestamp when it was synced.
 */
package com.m360.mobile.rustici.core.entity

import com.m360.mobile.util.Timestamp

data class RusticiPlayer(
    val version: String,
    val syncedAt: Timestamp,
)
