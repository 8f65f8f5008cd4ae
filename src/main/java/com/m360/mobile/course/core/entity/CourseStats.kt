/*
 * Holds mutable, nullable course statistics (success, view count, median time), so any field may
 * be absent.
 */
package com.m360.mobile.course.core.entity

data class CourseStats(
    var success: Double?,
    var views: Int?,
    var medianTime: Double?
)
