package com.m360.android.player.courseplayer.core.interactor

import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.program.core.entity.ApiCourseMode

/**
 * The attempt as the earlier course player holds it ([GetNextContentInteractor] and the attempt
 * repositories of `courseplayer/data`): the element on screen, the furthest one reached and the
 * server's hash. The current player's attempt is `core/entity/AttemptEntity`.
 */
data class AttemptEntity(
    val id: String,
    val course: String,
    val program: String?,
    val author: String,
    val mode: ApiCourseMode,
    val elements: List<CourseElementEntity>,
    val lastPlayedCourseElement: CourseElementEntity?,
    val currentPlayedCourseElement: CourseElementEntity? = null,
    val hash: String? = null,
    val globalTime: Long,
    val progress: Int,
) {

    /** Where playing starts: the furthest element reached, else the first one. */
    val startCourseElement: CourseElementEntity
        get() = lastPlayedCourseElement ?: elements.first()

    /** The element after the one on screen; null after the last one, when the course is done. */
    val nextCourseElement: CourseElementEntity?
        get() = elements.getOrNull(elements.indexOf(currentPlayedCourseElement) + 1)
}
