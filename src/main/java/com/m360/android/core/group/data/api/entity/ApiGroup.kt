/*
 * Describes the JSON shape of a group as the backend sends it, decoded by a Moshi-generated
 * adapter. Only _id is required; any other absent key falls back to an empty list, null, false or
 * zero.
 */
package com.m360.android.core.group.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * The admin keys cross over: JSON allAdmins fills admins, while JSON admins fills adminsInGroup.
 */
@JsonClass(generateAdapter = true)
data class ApiGroup(
    @Json(name = "_id")
    val id: String,

    @Json(name = "company")
    val company: String? = null,

    @Json(name = "users")
    val users: List<String> = emptyList(),

    @Json(name = "invitations")
    val invitations: List<String> = emptyList(),

    @Json(name = "allAdmins")
    val admins: List<String> = emptyList(),

    // admins only directly in group
    @Json(name = "admins")
    val adminsInGroup: List<String> = emptyList(),

    @Json(name = "coaches")
    val coaches: List<String> = emptyList(),

    @Json(name = "authors")
    val authors: List<String> = emptyList(),

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "modifiedAt")
    val modifiedAt: DateTime? = null,

    @Json(name = "pub")
    val pub: Boolean = false,

    @Json(name = "nbProgramSessionsRunning")
    val nbProgramSessionsRunning: Int = 0,

    @Json(name = "message")
    val message: String? = null,
)
