/*
 * Adapts the core course element repository to the player's entity repository. The player's
 * element type is translated to the core type, the element is fetched with default freshness on
 * the IO dispatcher, and the result is mapped to a player entity. A failed fetch is passed through
 * unchanged, and a mapping that throws or returns null also becomes a failed Result.
 */
package com.m360.android.player.courseelements.data

import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.utils.Freshness
import com.m360.android.player.courseelements.core.boundary.CourseElementEntityRepository
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.data.mapper.mapToEntity
import com.m360.mobile.util.coroutines.Dispatchers

import javax.inject.Inject

import kotlinx.coroutines.withContext

class CachedCourseElementEntityRepository @Inject constructor(
    private val courseElementRepository: CourseElementRepository,
) : CourseElementEntityRepository {

    override suspend fun getCourseElement(
        courseId: String,
        elementId: String,
        elementType: CourseElementEntity.Type,
    ): Result<CourseElementEntity> = withContext(Dispatchers.IO) {
        // The core call takes type, element id, then course id, which is the reverse of this
        // method's own parameter order.
        courseElementRepository
            .getCourseElement(elementType.getCourseElementType(), elementId, courseId, Freshness.DEFAULT)
            .mapCatching { it.mapToEntity(null)!! }
    }

    private fun CourseElementEntity.Type.getCourseElementType(): CourseElementType {
        // Maps each singular player type to its plural core type; the `when` must cover every Type
        // value, so adding a value means adding a branch here.
        return when (this) {
            CourseElementEntity.Type.SHEET -> CourseElementType.SHEETS
            CourseElementEntity.Type.MEDIA -> CourseElementType.MEDIAS
            CourseElementEntity.Type.QUESTION -> CourseElementType.QUESTIONS
            CourseElementEntity.Type.POLL -> CourseElementType.POLLS
        }
    }
}
