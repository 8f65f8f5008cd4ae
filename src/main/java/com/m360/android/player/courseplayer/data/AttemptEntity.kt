/*
 * Wraps one stored attempt for the earlier repositories. The constructor fields sit beside
 * read-only aliases under the current player's names, so code written against those names reads
 * the same data. hash is null until a value is passed in.
 */
package com.m360.android.player.courseplayer.data

import com.m360.android.player.courseplayer.data.mapper.CourseElementEntity
import com.m360.mobile.program.core.entity.ApiCourseMode

/**
 * An attempt as the earlier attempt repositories of this folder hold it (built by
 * `mapper/AttemptMappers.kt`): its course, program and author, the last element played and the
 * server's hash. The current player's attempt is `core/entity/AttemptEntity`.
 */
data class AttemptEntity(
    val id: String,
    val course: String,
    val program: String?,
    val author: String,
    val mode: ApiCourseMode,
    val elements: List<CourseElementEntity>,
    val lastPlayedElement: CourseElementEntity?,
    val hash: String? = null,
    val globalTime: Long,
    val progress: Int,
) {
    val courseId: String get() = course
    val programId: String? get() = program
    val userId: String get() = author

    /**
     * Returns the same element as currentPlayedCourseElement, because both read lastPlayedElement,
     * so the two never differ.
     */
    val lastPlayedCourseElement: CourseElementEntity? get() = lastPlayedElement

    /** The element on screen: the last one played, which each update sends. */
    val currentPlayedCourseElement: CourseElementEntity? get() = lastPlayedElement
}
