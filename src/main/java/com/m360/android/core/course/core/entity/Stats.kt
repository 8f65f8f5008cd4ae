/*
 * Holds optional success, view count and median time figures, all nullable.
 */
package com.m360.android.core.course.core.entity

data class Stats(
    var success: Double? = null,
    var views: Int? = null,
    var medianTime: Double? = null
)
