/*
 * Declares the contract for loading one course element by course, element id and kind, reporting
 * failure through Result.
 */
package com.m360.android.player.courseelements.core.boundary

import com.m360.android.player.courseelements.core.entity.CourseElementEntity

interface CourseElementEntityRepository {
    suspend fun getCourseElement(
        courseId: String,
        elementId: String,
        elementType: CourseElementEntity.Type
    ): Result<CourseElementEntity>
}
