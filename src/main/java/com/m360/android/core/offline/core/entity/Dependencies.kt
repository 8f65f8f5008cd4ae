/*
 * Holds an item's dependency ids in four mutable lists and converts them into the OfflineContent
 * map form. A course result files element and media ids together under ELEMENT. A program result
 * files downloadable course ids under COURSE and media ids under ELEMENT.
 */
package com.m360.android.core.offline.core.entity

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.offline.core.entity.OfflineContentType.COURSE
import com.m360.android.core.offline.core.entity.OfflineContentType.ELEMENT
import com.m360.android.core.offline.core.entity.OfflineContentType.PROGRAM

@Deprecated("Being moved to OfflineContent")
class Dependencies {
    @JvmField
    var mediaIds: List<String> = ArrayList()
    @JvmField
    var downloadableCourseIds: List<String> = ArrayList()
    @JvmField
    var notDownloadableCourseIds: List<String> = ArrayList()
    @JvmField
    var elements: List<Element> = ArrayList()
    fun getDependenciesCount(): Int {
        // Sums the four list sizes without deduplicating. For example, 2 media ids, 1 downloadable
        // course and 3 elements give 6.
        return mediaIds.size + downloadableCourseIds.size + notDownloadableCourseIds.size + elements.size
    }

    class Element(@JvmField var id: String, @JvmField var type: CourseElementType)
    fun toCourseOfflineContent(id: String): OfflineContent {
        val elementIds = elements.map { it.id }
        val mediaIds = mediaIds
        /**
         * Element ids come first, then media ids, in one list, and element types are dropped. For
         * example, elements [a, b] and media [m] give ELEMENT to [a, b, m].
         */
        val dependenciesIds = mapOf(
            ELEMENT to elementIds + mediaIds
        )
        return OfflineContent(id, COURSE, dependenciesIds)
    }
    fun toProgramOfflineContent(id: String): OfflineContent {
        val downloadableCourseIds = downloadableCourseIds
        val mediaIds = mediaIds
        // The elements and notDownloadableCourseIds lists are not included in the program result.
        val dependenciesIds = mapOf(
            COURSE to downloadableCourseIds,
            ELEMENT to mediaIds,
        )
        return OfflineContent(id, PROGRAM, dependenciesIds)
    }
}
