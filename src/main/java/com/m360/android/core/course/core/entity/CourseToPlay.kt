/*
 * Bundles a course with its optional author, redirect program id and attempt; canBeOffline and
 * isScorm here are held apart from Course's same-named fields.
 */
package com.m360.android.core.course.core.entity

import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.user.core.entity.User

data class CourseToPlay(
    val course: Course,
    val author: User?,
    val programIdToRedirectTo: String?,
    val attempt: Attempt?,
    val canBeOffline: Boolean,
    val isScorm: Boolean,
)
