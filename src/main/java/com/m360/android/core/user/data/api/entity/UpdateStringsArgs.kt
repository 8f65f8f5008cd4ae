/*
 * Request body of eight optional profile text fields, each mapped by Moshi to the same-named JSON
 * key and allowed to be null.
 */
package com.m360.android.core.user.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateStringsArgs(
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "job") val job: String?,
    @Json(name = "organization") val organization: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "twitter") val twitter: String?,
    @Json(name = "linkedIn") val linkedIn: String?,
)
