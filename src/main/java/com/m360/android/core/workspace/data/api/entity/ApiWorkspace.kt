/*
 * Moshi model of the workspace response: four lists of program id strings. Any field missing from
 * the JSON defaults to an empty list.
 */
package com.m360.android.core.workspace.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiWorkspace(
    @Json(name = "assigned") val assigned: List<String> = listOf(),
    @Json(name = "notActionable") val notActionable: List<String> = listOf(),
    @Json(name = "completed") val completed: List<String> = listOf(),
    @Json(name = "free") val free: List<String> = listOf()
)
