/*
 * A shared-mode course with its group ids, where offlinedAt is nullable.
 */
package com.m360.android.core.offline.core.entity

import org.joda.time.DateTime

data class SharedModeCourse(
    val id: String,
    val offlinedAt: DateTime?,
    val groups: List<String>,
)
