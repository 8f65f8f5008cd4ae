/*
 * One user's progress entry in a session, where score and progress may each be null.
 */
package com.m360.mobile.dashboard.core.entity

import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id

data class UserProgress(
    val id: Id<User>,
    val name: String,
    val score: Double?,
    val progress: Double?,
)
