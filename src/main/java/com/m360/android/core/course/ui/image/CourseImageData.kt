package com.m360.android.core.course.ui.image

import org.joda.time.DateTime

// needed for glide caching
data class CourseImageData(
    val courseId: String,
    val modifiedAt: DateTime? = null,
)
