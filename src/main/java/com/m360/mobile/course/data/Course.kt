package com.m360.mobile.course.data

import com.m360.mobile.training.core.entity.TrainingDuration

/**
 * The earlier course entity that [ApiCourseRepository] maps a course to (the current one is
 * `core/entity/Course`): its name, its author and its duration.
 */
data class Course(
    val id: String,
    val name: String,
    val authorName: String?,
    val authorId: String,
    val duration: TrainingDuration?,
)
