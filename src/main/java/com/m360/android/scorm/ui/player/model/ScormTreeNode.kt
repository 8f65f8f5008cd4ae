/*
 * Holds one node of the SCORM activity tree as read from JSON; every property has a default, so an
 * object that omits any key still yields a node.
 */
package com.m360.android.scorm.ui.player.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ScormTreeNode(
    @Json(name = "id") val id: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "isLeaf") val isLeaf: Boolean = false,
    @Json(name = "depth") val depth: Int = 0,
    @Json(name = "isCurrentAct") val isCurrentActivity: Boolean = false,
    @Json(name = "enabled") val isEnabled: Boolean = false,
    @Json(name = "visible") val isVisible: Boolean = false,
)
