/*
 * The user who gave a reaction, read from _id, with a name that is null when the key is missing.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiReactedUser(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String? = null,
)
