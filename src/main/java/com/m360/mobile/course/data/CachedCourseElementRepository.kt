package com.m360.mobile.course.data

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.Media

/**
 * Maps a media to its course element; ids become typed, and a null translated id stays null.
 */
internal fun Media.toCourseElement() = CourseElement.Media(
    id = id.toId(),
    companyId = companyId,
    translatedId = translatedId?.toId(),
    name = name,
    mediaType = mediaType,
    syncedAt = syncedAt,
    isDownloadable = isDownloadable,
    convertedToPdf = convertedToPdf,
    hideSubtitle = hideSubtitle,
    extension = extension,
    thumbnailUrl = thumbnailUrl,
    urlSuffix = urlSuffix,
)
