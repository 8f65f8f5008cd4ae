/*
 * Serializable model of a SCORM attempt, holding user, media, last activity id and completion
 * value.
 */
package com.m360.mobile.scorm.data.api.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * cam, activities, sharedObjectives and sharedData stay raw JsonElement trees, so any JSON shape
 * under them decodes without a typed schema.
 */
@Serializable
internal data class ApiScormAttempt(
    val user: ApiScormUser?,
    val media: ApiScormMedia?,
    val cam: JsonElement?,
    val activities: JsonElement?,
    val sharedObjectives: JsonElement?,
    val sharedData: JsonElement?,
    val lastActivityId: String?,
    val completed: String?,
)
