/*
 * Immutable path session record; endDate may be null, while startDate is always set.
 */
package com.m360.mobile.classroom.core.entity

import com.m360.mobile.util.Timestamp

public data class PathSession(
    public val pathId: String,
    public val title: String,
    public val startDate: Timestamp,
    public val endDate: Timestamp?,
)
