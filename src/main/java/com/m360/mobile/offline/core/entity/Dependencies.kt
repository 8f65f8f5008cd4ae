package com.m360.mobile.offline.core.entity

import com.m360.mobile.course.core.entity.CourseElementType

/**
 * Plain mutable holder whose lists start empty, so an empty instance counts zero dependencies.
 */
@Deprecated("Being moved to OfflineContent")
class Dependencies {
    /**
     * [com.m360.mobile.course.core.entity.CourseElement.Media] ids used inside this course.
     * Eg: a [com.m360.mobile.course.core.entity.CourseElement.Picture] could have as many
     * [com.m360.mobile.course.core.entity.CourseElement.Media] containing different versions of
     * it (png, jpeg, ...)
     *
     * Precisely, this course contains the following media types:
     *  - [com.m360.mobile.course.core.entity.CourseElement.Audio]
     *  - [com.m360.mobile.course.core.entity.CourseElement.Video]
     *  - [com.m360.mobile.course.core.entity.CourseElement.File]
     *  - [com.m360.mobile.course.core.entity.CourseElement.Picture]
     *  - [com.m360.mobile.course.core.entity.CourseElement.M360]
     */
    var mediaIds: MutableList<String> = mutableListOf()

    /**
     * Depending [Course] ids for which download and attempt information should be saved.
     */
    var downloadableCourseIds: MutableList<String> = mutableListOf()

    /**
     * Depending [Course] ids for which download and attempt information should **NOT** be saved.
     */
    var notDownloadableCourseIds: MutableList<String> = mutableListOf()

    /**
     * [CourseElement]s used inside this course.
     *
     * This array stack only [CourseElement]s of type:
     * - [CourseElement.Forum]
     * - [CourseElement.OpenQuestion]
     */
    var elements: MutableList<Element> = mutableListOf()

    /**
     * A list of ids associated to Rustici course contents included inside this course.
     */
    var rusticiCourseContentIds: MutableList<String> = mutableListOf()

    /**
     * The [elements] with an additional type.
     */
    class Element(
        var id: String,
        var type: CourseElementType
    )

    /**
     * Returns the number of each media shared to download / be downloaded.
     */
    fun getDependenciesCount(): Int {
        // Counts one entry per list item plus one extra when any Rustici content exists, e.g. two
        // media ids and two Rustici ids give 2 + 2 + 1 = 5.
        return mediaIds.size +
                downloadableCourseIds.size +
                notDownloadableCourseIds.size +
                elements.size +
                rusticiCourseContentIds.size +
                if (rusticiCourseContentIds.isNotEmpty()) 1 else 0
    }

    /**
     * Only downloadable courses and media ids become path dependencies; non-downloadable courses,
     * elements and Rustici ids are left out, and downloadedBy starts empty.
     */
    fun toPathOfflineContent(id: String): OfflineContent {
        return OfflineContent(
            id,
            OfflineContent.Type.PATH,
            buildMap {
                // Media ids are stored under ELEMENT, not a dedicated media type.
                put(OfflineContent.Type.COURSE, downloadableCourseIds)
                put(OfflineContent.Type.ELEMENT, mediaIds)
            },
            emptyList()
        )
    }

    /**
     * A program stores its downloadable courses and media ids the way a path does.
     */
    fun toProgramOfflineContent(id: String): OfflineContent {
        return OfflineContent(
            id,
            OfflineContent.Type.PROGRAM,
            buildMap {
                put(OfflineContent.Type.COURSE, downloadableCourseIds)
                put(OfflineContent.Type.ELEMENT, mediaIds)
            },
            emptyList()
        )
    }
}
