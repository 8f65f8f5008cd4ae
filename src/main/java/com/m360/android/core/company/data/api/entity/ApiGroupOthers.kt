/*
 * Holds one group record as read from JSON, with "pub" mapped to isPublic and "admins" to
 * adminsInGroup; the four member-id lists may be null, and every other field is required.
 */
package com.m360.android.core.company.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiGroupOthers(
    @Json(name = "_id") val id: String,
    @Json(name = "sys") val sys: String,
    @Json(name = "name") val name: String,
    @Json(name = "owner") val owner: String,
    @Json(name = "company") val company: String,
    @Json(name = "pub") val isPublic: Boolean,
    @Json(name = "allAdmins") val allAdmins: List<String>?,
    @Json(name = "admins") val adminsInGroup: List<String>?,
    @Json(name = "authors") val authors: List<String>?,
    @Json(name = "coaches") val coaches: List<String>?
)
