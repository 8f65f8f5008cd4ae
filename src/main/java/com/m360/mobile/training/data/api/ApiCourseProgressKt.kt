/*
 * Maps a possibly null API course progress to Running, holding the largest of the open value and
 * all map values, or to null when there is no value.
 */
@file:JvmName("ApiCourseProgressKt")

package com.m360.mobile.training.data.api

import com.m360.mobile.training.core.entity.Progress

internal fun ApiCourseProgress?.toTrainingProgress(): Progress? {
    if (this == null) return null
    var progress = open
    for (value in inSession.values) {
        // Example: open null with values 20 and 70 takes 20 first, then 70, giving Running(70).
        if (progress == null || value > progress) {
            progress = value
        }
    }

    return progress?.let(Progress::Running)
}
