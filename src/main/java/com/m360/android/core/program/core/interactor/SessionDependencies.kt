/*
 * Holds, in one immutable value, an author name, a media, a registration state and string-keyed
 * maps of courses, course stats and online and offline attempts.
 */
package com.m360.android.core.program.core.interactor

import com.m360.android.core.program.core.entity.ProgramRegistrationState
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.media.core.entity.Media

/**
 * Visible only inside this module; only the courseStats map may hold null values under a key.
 */
internal data class SessionDependencies(
    val authorName: String?,
    val media: Media?,
    val registrationState: ProgramRegistrationState,
    val courses: Map<String, Course>,
    val courseStats: Map<String, CourseStats?>,
    val onlineAttempts: Map<String, Attempt>,
    val offlineAttempts: Map<String, Attempt>,
)
