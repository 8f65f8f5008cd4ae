/*
 * Converts sheets between the domain model and the database row in both directions. Ids are
 * unwrapped to their raw values and timestamps to milliseconds, then rewrapped when reading. The
 * caller supplies the language on write, and toModel drops it, so the language lives only in the
 * row.
 */
@file:JvmName("SqlDelightSheetDaoKt")

package com.m360.mobile.database.course

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.util.Timestamp

internal fun CourseElement.Sheet.toDbSheet(language: String) =
    DbSheet(
        id = id.raw,
        title = title,
        htmlBody = htmlBody,
        linkedMediaId = linkedMediaId?.raw,
        language = language,
        syncedAt = syncedAt.milliseconds,
        isDownloadable = isDownloadable,
        createdForCourseId = createdForCourseId,
    )

internal fun DbSheet.toModel() =
    CourseElement.Sheet(
        id = id.toId(),
        title = title,
        htmlBody = htmlBody,
        linkedMediaId = linkedMediaId?.toId<IMedia>(),
        createdForCourseId = createdForCourseId,
        syncedAt = Timestamp(syncedAt),
        isDownloadable = isDownloadable,
    )
