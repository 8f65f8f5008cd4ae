package com.m360.mobile.workspace.data

import com.m360.mobile.id.Id
import com.m360.mobile.workspace.core.entity.TrainingId
import com.m360.mobile.workspace.data.api.ApiTrainingId

/**
 * Throws IllegalArgumentException when collection is neither "paths" nor "courses", so one unknown
 * entry fails the whole mapping.
 */
internal fun ApiTrainingId.toEntity(): TrainingId {
    return TrainingId(
        id = Id(_id),
        type = collection.toType(),
    )
}

/**
 * Matching is exact and case-sensitive.
 */
private fun String.toType(): TrainingId.Type {
    return when (this) {
        "paths" -> TrainingId.Type.Path
        "courses" -> TrainingId.Type.Course
        else -> throw IllegalArgumentException("Unknown collection type: $this")
    }
}
