/*
 * Progress counts: open may be null, and inSession defaults to an empty map.
 */
package com.m360.android.core.course.core.entity

data class CourseProgress(
    val open: Int? = null,
    val inSession: Map<String, Int> = emptyMap(),
)
