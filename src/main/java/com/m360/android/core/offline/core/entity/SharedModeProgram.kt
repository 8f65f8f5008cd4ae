/*
 * Program entity with id, user and group ids and an optional offline timestamp.
 */
package com.m360.android.core.offline.core.entity

import org.joda.time.DateTime

data class SharedModeProgram(
    val id: String,
    val users: List<String>,
    val offlinedAt: DateTime?,
    val groups: List<String>
)
