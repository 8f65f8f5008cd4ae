/*
 * Looks up a course's author through the interactor's user repository.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either

/**
 * Returns null when the course has no author id, and no lookup is made then.
 */
internal suspend fun GetPlayerChallengeInteractor.fetchAuthor(
    course: Course
): Either<User, Throwable>? =
    course.authorId?.let { authorId -> userRepository.getUser(id = authorId) }
