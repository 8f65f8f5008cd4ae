/*
 * Basic details of a session without learners, with an id typed by Session itself.
 */
package com.m360.mobile.dashboard.core.entity

import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp

data class Session(
    val id: Id<Session>,
    val title: String,
    val endDate: Timestamp,
)
