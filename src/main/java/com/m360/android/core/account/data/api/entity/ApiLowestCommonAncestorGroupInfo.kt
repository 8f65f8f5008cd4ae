/*
 * Holds a group's id from the JSON key "_id", plus an optional name and privacy policy that
 * default to null.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLowestCommonAncestorGroupInfo(
    @Json(name = "_id")
    val id: String,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "privacyPolicy")
    val privacyPolicy: ApiPrivacyPolicy? = null
)
