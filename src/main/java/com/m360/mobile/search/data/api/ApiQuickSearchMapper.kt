/*
 * Converts quick-search API entities into QuickSearchItem values. Each converter returns null when
 * a required field is missing, and activity types map one-to-one onto course element types.
 */
package com.m360.mobile.search.data.api

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.search.core.model.QuickSearchItem
import com.m360.mobile.search.data.api.entity.ApiQuickSearchActivity
import com.m360.mobile.search.data.api.entity.ApiQuickSearchCourse
import com.m360.mobile.search.data.api.entity.ApiQuickSearchPath
import com.m360.mobile.search.data.api.entity.ApiQuickSearchResult
import com.m360.mobile.search.data.api.entity.ApiSearchActivityCollectionType

internal fun ApiQuickSearchCourse.toEntity(): QuickSearchItem.Course? =
    QuickSearchItem.Course(
        originalId = original_id ?: return null,
        name = name ?: return null
    )

internal fun ApiQuickSearchPath.toEntity(): QuickSearchItem.Path? =
    QuickSearchItem.Path(
        originalId = original_id ?: return null,
        name = name ?: return null
    )

/**
 * Each ?: return null exits the whole function, so an activity lacking an id, name, type or course
 * id yields null.
 */
internal fun ApiQuickSearchActivity.toEntity(): QuickSearchItem.Activity? =
    QuickSearchItem.Activity(
        originalId = original_id ?: return null,
        name = name ?: return null,
        type = type?.raw?.toEntity() ?: return null,
        courseId = course_id ?: return null
    )

/**
 * This when has no else branch, so adding an API type fails compilation until it is mapped here.
 */
internal fun ApiSearchActivityCollectionType.toEntity() =
    when (this) {
        ApiSearchActivityCollectionType.question -> CourseElementType.QUESTION
        ApiSearchActivityCollectionType.poll -> CourseElementType.POLL
        ApiSearchActivityCollectionType.media -> CourseElementType.MEDIA
        ApiSearchActivityCollectionType.sheet -> CourseElementType.SHEET
    }

/**
 * Reads the total from the response's paging metadata.
 */
internal val ApiQuickSearchResult.totalResults
    get() = meta.page.total_results
