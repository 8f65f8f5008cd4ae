/*
 * Decides whether social actions are enabled in the player: the attempt mode or a POLL element can
 * turn them off, and otherwise the course's own setting, read from the repository, decides.
 */
package com.m360.mobile.player.courseplayer.core.interactor.helper

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.map
import kotlin.time.Duration

class PlayerSocialVisibilityHelper(
    private val courseRepository: CourseRepository,
) {

    suspend fun isSocialActionsEnabled(
        courseId: Id<ICourse>,
        elementType: CourseElementType,
        isSocialEnabledByAttemptMode: Boolean,
    ): Boolean {
        // These checks run first, so a disabled mode or a POLL element never triggers a course
        // lookup.
        if (!isSocialEnabledByAttemptMode || elementType == CourseElementType.POLL) return false

        return isEnabledForCourse(courseId)
    }

    // Social actions stay enabled when the course can't be loaded.
    private suspend fun isEnabledForCourse(courseId: Id<ICourse>): Boolean {
        val result = courseRepository.getCourse(courseId, freshness = Duration.INFINITE)
            .map { it.isSocialEnabled }
        // map turns a loaded course into its isSocialEnabled flag in Either.First, while
        // Either.Second holds the load failure.
        return when (result) {
            is Either.First -> result.value
            is Either.Second -> true
        }
    }

}
