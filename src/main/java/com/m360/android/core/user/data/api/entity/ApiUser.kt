package com.m360.android.core.user.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * A user as returned by the backend API.
 */
@JsonClass(generateAdapter = true)
data class ApiUser(
    @Json(name = "_id") val id: String,
    @Json(name = "image") val image: String? = null,
    @Json(name = "companies") val companies: List<String> = emptyList(),
    @Json(name = "modifiedAt") val modifiedAt: DateTime? = null,
    @Json(name = "organization") val organization: String? = null,
    @Json(name = "mail") val mail: String? = null,
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "lang") val lang: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "job") val job: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "twitter") val twitter: String? = null,
    @Json(name = "linkedIn") val linkedIn: String? = null
)
