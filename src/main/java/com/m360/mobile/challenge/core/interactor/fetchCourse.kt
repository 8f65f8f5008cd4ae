package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.util.Either
import kotlin.time.Duration

// A zero max age always loads a fresh course.
internal suspend fun GetPlayerChallengeInteractor.fetchCourse(
    challenge: Challenge
): Either<Course, Throwable> =
    courseRepository.getCourse(courseId = challenge.courseId, Duration.ZERO)
