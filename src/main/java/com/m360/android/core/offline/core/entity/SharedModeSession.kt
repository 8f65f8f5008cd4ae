/*
 * A shared-mode session listing its user and group ids, where offlinedAt is nullable.
 */
package com.m360.android.core.offline.core.entity

import org.joda.time.DateTime

data class SharedModeSession(
    val id: String,
    val users: List<String>,
    val offlinedAt: DateTime?,
    val groups: List<String>,
)
