package com.m360.mobile.classroom.data.api

import com.m360.mobile.classroom.core.entity.PathSession
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

/**
 * The entity keeps pathId, not the session's own _id. A missing endDate stays null.
 */
internal fun ApiPathSession.toEntity() = PathSession(
    pathId = pathId,
    title = name,
    startDate = Timestamp.fromIso8601String(startDate),
    endDate = endDate?.let { Timestamp.fromIso8601String(it) },
)
