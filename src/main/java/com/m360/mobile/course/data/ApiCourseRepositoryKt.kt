/*
 * Maps API course payloads to the domain Course. JvmName fixes the name of the JVM facade class
 * that holds these functions.
 */
@file:JvmName("ApiCourseRepositoryKt")

package com.m360.mobile.course.data

import com.m360.mobile.course.data.api.ApiCourse
import com.m360.mobile.training.core.entity.TrainingDuration

/**
 * A missing courseDuration gives a null duration. Otherwise the value is read as minutes, so 45
 * becomes TrainingDuration(45.0f, MINUTE).
 */
internal fun ApiCourse.toModel(): Course {
    return Course(
        id = _id,
        name = name,
        authorName = author,
        authorId = company._id,
        duration = courseDuration?.let { duration -> TrainingDuration(duration.toFloat(), TrainingDuration.Unit.MINUTE) }
    )
}
