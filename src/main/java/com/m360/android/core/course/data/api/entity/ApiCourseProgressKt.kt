/*
 * Maps ApiCourseProgress to CourseProgress, passing open and inSession straight through.
 */
@file:JvmName("ApiCourseProgressKt")

package com.m360.android.core.course.data.api.entity

import com.m360.android.core.course.core.entity.CourseProgress

fun ApiCourseProgress.toEntity(): CourseProgress = CourseProgress(
    open = open,
    inSession = inSession
)
