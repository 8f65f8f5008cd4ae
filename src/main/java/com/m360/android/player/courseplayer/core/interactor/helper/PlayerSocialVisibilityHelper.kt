/*
 * Decides whether social actions are allowed for a course element, taking the element type and
 * course id from the current attempt when they are not passed in.
 */
package com.m360.android.player.courseplayer.core.interactor.helper

import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import javax.inject.Inject

class PlayerSocialVisibilityHelper @Inject constructor(
    private val courseRepository: CourseRepository,
    private val playerRepository: CoursePlayerRepository
) {
    fun isSocialActionsEnabled(
        elementId: String,
        elementType: CourseElementEntity.Type? = null,
        courseId: String? = null,
    ): Boolean {
        val attempt = playerRepository.attempt
        // Without a type from the caller or the attempt, the answer is false; the course id below
        // works the same way.
        val resolvedElementType = elementType
            ?: attempt?.getElement(elementId)?.type
            ?: return false
        val resolvedCourseId = courseId ?: attempt?.courseId ?: return false
        // A missing attempt or course counts as enabled, so only an explicit false turns social
        // actions off.
        val socialInAttemptEnabled = attempt?.mode?.isSocialActionsEnabled ?: true
        val socialInCourseEnabled = courseRepository.getCourse(resolvedCourseId, false)?.socialDiscussion ?: true
        val isPoll = resolvedElementType == CourseElementEntity.Type.POLL
        return socialInCourseEnabled && socialInAttemptEnabled && !isPoll
    }
}
