/*
 * Serializable holder for a nullable list of untyped JSON child elements.
 */
package com.m360.android.scorm.core.entity

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.Serializable

@Serializable
data class Cam(
    val children: List<JsonElement>?,
)
