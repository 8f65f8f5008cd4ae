/*
 * Immutable record tying a user's course registration to its content media ID and version, with
 * optional configuration, runtime XML and linked attempt, each of which may be null.
 */
package com.m360.mobile.rustici.core.entity

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class RusticiCourse(
    val courseId: Id<RusticiCourse>,
    val registrationId: String,
    val standardLearningContentMediaId: String,
    val userId: Id<IUser>,
    val version: Int,
    val configuration: String?,
    val runtimeXml: String?,
    val attemptId: Id<IAttempt>?
)
