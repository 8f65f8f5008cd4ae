/*
 * Holds one user record from JSON: _id, mail and name are required, while crypt (read into
 * bcrypt), groups and hashVersion may be absent and default.
 */
package com.m360.android.core.offline.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSharedModeUser(
  @Json(name = "_id") val id: String,
  @Json(name = "mail") val mail: String,
  @Json(name = "name") val name: String,
  @Json(name = "crypt") val bcrypt: String? = null,
  @Json(name = "groups") val groups: List<String> = emptyList(),
  @Json(name = "hashVersion") val hashVersion: Int? = null,
)
