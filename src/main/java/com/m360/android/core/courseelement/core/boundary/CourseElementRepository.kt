/*
 * Declares the store for course elements and their media. Each lookup returns a Result around a
 * nullable value, so a failure and an absent item are separate outcomes. The Boolean variants are
 * deprecated defaults that turn the flag into a freshness through toFreshness and then delegate to
 * the Result form.
 */
package com.m360.android.core.courseelement.core.boundary

import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.toFreshness
import org.joda.time.Duration

interface CourseElementRepository {

    fun getCachedCourseElement(elementId: String): Result<CourseElement?>

    fun getCourseElement(
        elementCollection: CourseElementType,
        elementId: String,
        courseId: String,
        freshness: Duration?
    ): Result<CourseElement?>

    @Deprecated(
        message = "",
        replaceWith = ReplaceWith("getCourseElement(elementCollection, elementId, courseId, forceRefresh.toFreshness()).getOrNull()", "com.m360.android.core.utils.toFreshness")
    )
    /**
     * getOrNull folds a failure into null, so callers of this variant cannot tell an error from a
     * missing element.
     */
    fun getCourseElement(
        elementCollection: CourseElementType,
        elementId: String,
        courseId: String,
        forceRefresh: Boolean
    ): CourseElement? = getCourseElement(elementCollection, elementId, courseId, forceRefresh.toFreshness()).getOrNull()

    fun saveDependencies(elementId: String, medias: Set<String>)

    /**
     * Unlike getCourseElement, freshness here is non-null, so every caller must state an age.
     */
    fun getMedia(id: String, freshness: Duration): Result<Media?>

    @Deprecated(
        message = "",
        replaceWith = ReplaceWith("getMedia(id, forceRefresh.toFreshness()).getOrNull()", "com.m360.android.core.utils.toFreshness")
    )
    fun getMediaObject(id: String, forceRefresh: Boolean): Media? = getMedia(id, forceRefresh.toFreshness()).getOrNull()

}
