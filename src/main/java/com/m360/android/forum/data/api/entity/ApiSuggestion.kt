/*
 * Describes one suggestion entry from the forum API, decoded by a Moshi-generated adapter; every
 * field except the id has a default, so sparse JSON still parses.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSuggestion(
    @Json(name = "_id")
    val id: String,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "selectable")
    val selectable: Boolean = false,
    @Json(name = "owner")
    val owner: String? = null,
    @Json(name = "admins")
    val admins: List<String>? = null,
    @Json(name = "authors")
    val authors: List<String>? = null,
    @Json(name = "coaches")
    val coaches: List<String>? = null,
    @Json(name = "users")
    val users: List<String>? = null,
    @Json(name = "nbUsers")
    val userCount: Int = 0
)
